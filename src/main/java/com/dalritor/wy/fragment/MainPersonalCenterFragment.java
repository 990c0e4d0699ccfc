/*
 * Personal center page: it shows the logged-in user's names from the stored property user info and
 * offers password change, a version check and logout. On creation it asks the server for version
 * info, and MyCallback stores the reply in update and sets the version label. A later tap on the
 * version row uses that stored reply, or repeats the request if none has arrived yet.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.bean.UpdateBean;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.net.UpdateManager;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.UIHelper;

import org.json.JSONObject;

/**
 * 首页个人中心界面
 */
public class MainPersonalCenterFragment extends BaseFragment {
	@ViewInject(R.id.pp_pc_edit_user_name)
	TextView textUserName;
	@ViewInject(R.id.pp_pc_edit_company_name)
	TextView textCompanyName;
	@ViewInject(R.id.pp_pc_edit_vallage_name)
	TextView textVallageName;

	@ViewInject(R.id.pp_pc_layout_user_name)
	LinearLayout layoutUserName;
	@ViewInject(R.id.pp_pc_text_company_name_hint)
	TextView textUserNameHint;
	@ViewInject(R.id.pp_pc_layout_company_name)
	LinearLayout layoutCompanyName;
	@ViewInject(R.id.pp_pc_layout_vallage_name)
	LinearLayout layoutVallageName;

	@ViewInject(R.id.pp_pc_layout_check_version)
	LinearLayout layoutCheckVersion;
	@ViewInject(R.id.pc_tv_text)
	TextView textPcShowVersion;

	/**
	 * Null until the flag-1 version reply is parsed; getIs_update() returning 0 means there is no
	 * newer version.
	 */
	UpdateBean update;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_main_pc, container,
				false);
		// 个人中心
		setTitle("个人中心");
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView();
		checkAppUpdate();
	}

	private void initView() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);

		// user_type "0" fills all three name fields. "1" hides the company row, relabels the hint
		// to "社区名称：" and leaves the village field unset. Other values keep the layout's texts.
		if ("0".equals(userInfo.user_type)) {
			textUserName.setText(CommUtils.decode(userInfo.user_name));
			textCompanyName
					.setText(CommUtils.decode(userInfo.property_company_name));
			textVallageName.setText(CommUtils.decode(userInfo.vallage_name));

		} else if ("1".equals(userInfo.user_type)) {
			layoutCompanyName.setVisibility(View.GONE);
			textUserNameHint.setText("社区名称：");
			textUserName.setText(CommUtils.decode(userInfo.user_name));
			textCompanyName
					.setText(CommUtils.decode(userInfo.property_company_name));
		}
	}

	@OnClick({ R.id.pp_pc_layout_update_password, R.id.pp_pc_layout_exit,
			R.id.pp_pc_layout_check_version })
	private void click(View view) {
		switch (view.getId()) {
		case R.id.pp_pc_layout_update_password:
			UIHelper.showSimpleBack(mContext, SimpleBackPage.UPDATE_PASSWORD);
			break;
		case R.id.pp_pc_layout_check_version:
			// With a stored reply, is_update 0 only shows a toast; otherwise UpdateManager handles
			// the update. Without a reply, the tap only re-sends the check, so the user must tap
			// again to act on the result.
			if (update != null) {
				if (update.getIs_update() == 0) {
					CommUtils.showToast(mContext, "已是最新版本");
				} else {
					UpdateManager updateManager = UpdateManager
							.getUpdateManager();
					updateManager.checkAppUpdate(mContext, update, false);
				}
			}else {
				checkAppUpdate();
			}

			break;
		// 退出
		case R.id.pp_pc_layout_exit:
			// Logout runs only when the user confirms; the cancel button gets a null listener.
			showDialog("提示", "确认要退出登录吗？", "确认", "取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommUtils.logoutOfProperty(mContext);
				}
			}, null);
			break;
		}
	}

	/**
	 * Request flag 1 is what routes the reply to case 1 in MyCallback.onSuccess.
	 */
	private void checkAppUpdate() {
		JSONObject json = new JSONObject();
		JsonHelper.put(json, "platform_type", "1");
		JsonHelper.put(json, "old_version",
				CommUtils.getAppNewVersion(mContext));
		CustomApplication.HttpClient.networkHelper("getAppVersionByProperty",
				json, 1, false, new MyCallback(),
				mContext);
	}

	class MyCallback implements CopyOfNetworkHelper.HttpCallback {

		@Override
		public boolean onSucessData(JSONObject response, int flag) {
			return false;
		}

		@Override
		public void onSuccess(JSONObject response, int flag) {
			switch (flag) {
			case 1:
				update = GsonUtils.jsonToBean(response.toString(),
						UpdateBean.class);
				// Only flag 1 is ever requested here, so other flags fall through to default and
				// are ignored.
				if (update.getIs_update() == 0) {
					textPcShowVersion.setText("已是最新版本");
				} else {
					textPcShowVersion.setText("发现新版本");

				}
				break;

			default:
				break;
			}
		}

		@Override
		public boolean onFailure(int flag) {
			return true;
		}
	}
}
