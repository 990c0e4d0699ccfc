/*
 * Shows one repair request and lets the user record how it was handled. onViewCreated stores the
 * user and calls initData, which posts the repair id from the arguments, with user and device ids,
 * to getRepairInfo. ParseTast turns the response into a RepairInfo off the UI thread, and its
 * result becomes repairInfo and is shown by bindView. The save button checks operation rights,
 * then saveRepairAcceptInfo posts the encoded handling text to acceptRepairInfo. On success the
 * repair is posted on EventBus, marked accepted locally and bound again.
 */
package com.dalritor.wy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RepairInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要功能: 物业报修处理详情页
 * 
 * @FileName com.dalritor.wy.fragment.RepairAcceptDetailFragment.java
 * 
 */
public class RepairAcceptDetailFragment extends BaseFragment {

	@ViewInject(R.id.pp_detail_title)
	private TextView textTitle;
	@ViewInject(R.id.pp_detail_create_time)
	private TextView textCreateTime;
	@ViewInject(R.id.pp_detail_content)
	private TextView textContent;
	@ViewInject(R.id.pp_detail_type)
	private TextView textType;
	@ViewInject(R.id.pp_detail_create_user_name)
	private TextView textCreateUserName;
	@ViewInject(R.id.pp_detail_create_user_mobblie)
	private TextView textCreateUserMobblie;
	@ViewInject(R.id.pp_detail_create_user_address)
	private TextView textCreateUserAddress;
	@ViewInject(R.id.picture_show)
	private FrameLayout layoutPictureShow;
	private Fragment pictureShow;
	@ViewInject(R.id.pp_detail_bottom_accept_content)
	private RelativeLayout layoutAcceptContent;
	@ViewInject(R.id.pp_detail_accept_content)
	private EditText editAcceptContent;
	@ViewInject(R.id.pp_detail_accpet_remark)
	private LinearLayout layoutAcceptRemark;
	@ViewInject(R.id.pp_detail_accpet_detail)
	private TextView textAccpetDetail;
	@ViewInject(R.id.pp_detail_line_remark)
	private View viewLine;
	@ViewInject(R.id.pp_detail_evaluate_radio_group)
	private RadioGroup radioGroupEvaluate;
	/**
	 * Filled in onViewCreated, although btnClick and saveRepairAcceptInfo read the user afresh
	 * into locals instead.
	 */
	private PropertyUserInfo userInfo;
	/**
	 * Null until ParseTast delivers a parsed repair; saveRepairAcceptInfo returns early while it
	 * is null.
	 */
	private RepairInfo repairInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_repair_detail,
				null, true);
		setTitleLeft("报修详情");
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userInfo = CommUtils.getPropertyUserInfo(mContext);
		initData();
	}

	private void initView() {
	}

	public void initData() {
		JSONObject jsonObject = new JSONObject();
		// The repair id arrives as a plain String under "key1".
		String repair_id = getArguments().getString("key1");
		JsonHelper.put(jsonObject, "repair_id", repair_id);
		JsonHelper.put(jsonObject, "userid",
				CommUtils.getPropertyUserInfo(mContext).user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.getRepairInfo) {
			@Override
			public void onLoadDataSucc(String response) throws JSONException {
				new ParseTast().execute(response);
			}
		};
		helper.post();
	}

	private void bindView(RepairInfo repairInfo) {
		textTitle.setText(CommUtils.decode(repairInfo.repair_title));
		textCreateTime.setText(TimeTools
				.strTimeToString(repairInfo.repair_create_time));
		textContent.setText(CommUtils.decode(repairInfo.repair_content));
		textType.setText(CommUtils.decode(repairInfo.repair_type_name));
		textCreateUserName
				.setText(CommUtils.decode(repairInfo.repair_create_user_name));
		// The mobile number is shown as received, while the other text fields pass through
		// CommUtils.decode.
		textCreateUserMobblie.setText(repairInfo.repair_create_user_mobile);
		textCreateUserAddress.setText(CommUtils
				.decode(repairInfo.repair_create_user_address));
		textAccpetDetail.setText(CommUtils
				.decode(repairInfo.repair_accept_remark));
		// A screen already left gets no picture fragment.
		if (repairInfo.pic_path.size() != 0 && isAdded()) {
			layoutPictureShow.setVisibility(View.VISIBLE);
			// An existing child in the frame is reused, so rebinding after a save does not add a
			// second picture fragment.
			pictureShow = getChildFragmentManager().findFragmentById(
					R.id.picture_show);
			if (pictureShow == null) {
				pictureShow = PictureShowFragment.newInstance(repairInfo.pic_path);
				getChildFragmentManager().beginTransaction()
				.add(R.id.picture_show, pictureShow).commit();
			}
		}
		// "2" swaps the input area for the handling remark and divider, and "0" shows the input
		// and hides both. Any other value leaves visibility as the layout or a previous bind set
		// it.
		if ("2".equals(repairInfo.repair_is_accept)) {
			layoutAcceptContent.setVisibility(View.GONE);
			layoutAcceptRemark.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
		} else if ("0".equals(repairInfo.repair_is_accept)) {
			layoutAcceptContent.setVisibility(View.VISIBLE);
			layoutAcceptRemark.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		}
		// An empty status stays 0 and checks no radio button. Otherwise it is parsed: "3" checks
		// good, "2" general, "1" bad, and any other number checks none.
		int evaluateStatus = 0;
		if (!"".equals(repairInfo.repair_evaluate_status)) {
			evaluateStatus = Integer.valueOf(repairInfo.repair_evaluate_status);
		}
		switch (evaluateStatus) {
		case 1:
			radioGroupEvaluate.check(R.id.pp_detail_evaluate_radio_bad);
			break;
		case 2:
			radioGroupEvaluate.check(R.id.pp_detail_evaluate_radio_general);
			break;
		case 3:
			radioGroupEvaluate.check(R.id.pp_detail_evaluate_radio_good);
			break;
		}
	}

	@OnClick({ R.id.pp_detail_btn_save })
	private void btnClick(View view) {
		switch (view.getId()) {
		case R.id.pp_detail_btn_save:
			PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
			// Only "0" blocks saving; any other value, null included, lets it proceed.
			if ("0".equals(userInfo.is_operation)) {
				CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
			} else {
				saveRepairAcceptInfo();
			}
			break;
		}
	}

	private void saveRepairAcceptInfo() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		// Saving before the detail has loaded, or without a stored user, does nothing and shows no
		// message.
		if (repairInfo == null || userInfo == null) {
			return;
		}
		// Declared final because the success callback reuses it to build the local remark.
		final String accept_content = editAcceptContent.getText().toString()
				.trim();
		if (TextUtils.isEmpty(accept_content)) {
			CommUtils.showToast(mContext, "请输入处理内容");
			return;
		}
		CommUtils.hideSoftKeyboard(editAcceptContent);
		JSONObject jsonObject = new JSONObject();
		getArguments().getString("key1");
		JsonHelper.put(jsonObject, "repair_id", repairInfo.repair_id);
		JsonHelper.put(jsonObject, "userid", userInfo.user_id);
		JsonHelper.put(jsonObject, "repair_create_user_id", repairInfo.repair_create_user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		// The content is sent encoded, and the same encoded form is stored as repair_accept_remark
		// below, so bindView's decode shows the original text.
		JsonHelper.put(jsonObject, "accept_content",
				CommUtils.encode(accept_content));
		NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.acceptRepairInfo) {
			@Override
			public void onLoadDataSucc(String response) throws JSONException {
				CommUtils.showToast(RepairAcceptDetailFragment.this.mContext, "处理成功");
				if (repairInfo != null) {
					// The posted object is the same instance that is then marked "2", so any
					// subscriber keeping it sees the new status. Rebinding it switches the screen
					// to the remark view.
					EventBus.getDefault().post(repairInfo);
					repairInfo.repair_is_accept = "2";
					repairInfo.repair_accept_remark = CommUtils.encode(accept_content);
					bindView(repairInfo);
				}
			}
		};
		helper.post();
	}

	/**
	 * Parses the response off the UI thread. doInBackground reads the repairInfoOfProperty string
	 * and maps it to RepairInfo with GsonUtils, returning null on a JSONException. onPostExecute,
	 * on the main thread, stores and binds only a non-null result, so a bad response leaves the
	 * screen unfilled.
	 */
	class ParseTast extends AsyncTask<String, String, RepairInfo> {
		@Override
		protected RepairInfo doInBackground(String... params) {
			RepairInfo repair = null;
			try {
				JSONObject json = new JSONObject(params[0]);
				String repairInfoOfProperty = json
						.getString("repairInfoOfProperty");
				repair = GsonUtils.jsonToBean(repairInfoOfProperty,
						RepairInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return repair;
		}

		@Override
		protected void onPostExecute(RepairInfo result) {
			if (result != null) {
				repairInfo = result;
				bindView(result);
			}
		}

	}
}
