/*
 * Shows one manager-mailbox entry, identified by the id string under argument "key1", and lets the
 * user call its creator. onViewCreated runs after onCreateView has injected the views, then
 * initData posts the id, the stored user id and the device id to getManageBoxInfo. ParseTast
 * parses the response off the main thread, and its onPostExecute stores the bean in managerInfo
 * and fills the views through bindView. The call button reads managerInfo, so it does nothing
 * until a response has parsed.
 */
package com.dalritor.wy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.ManagerMailBoxInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerBoxDetailFragment extends BaseFragment {
	@ViewInject(R.id.pp_detail_title)
	private TextView textTitle;
	@ViewInject(R.id.pp_detail_create_time)
	private TextView textCreateTime;
	@ViewInject(R.id.pp_detail_content)
	private TextView textContent;
	@ViewInject(R.id.pp_detail_create_user_name)
	private TextView textCreateUserName;
	@ViewInject(R.id.pp_detail_create_user_mobblie)
	private TextView textCreateUserMobblie;
	@ViewInject(R.id.pp_detail_create_user_address)
	private TextView textCreateUserAddress;
	@ViewInject(R.id.picture_show)
	private FrameLayout layoutPictureShow;
	
	private ManagerMailBoxInfo managerInfo;
	private Fragment pictureShow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = getViews(inflater, R.layout.fragment_pp_manager_box_detail, null, true);
		setTitleLeft(getResources().getString(R.string.actionbar_title_property_manager_box));
		ViewUtils.inject(this, v);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
	}
	
	/**
	 * Requires arguments to be set and a property user to be stored. If either is missing, a
	 * NullPointerException is thrown before any request is sent.
	 */
	public void initData(){
		JSONObject params = new JSONObject();
		String manageBox_id = getArguments().getString("key1");
		JsonHelper.put(params, "manageBox_id", manageBox_id);
		JsonHelper.put(params, "userid", CommUtils.getPropertyUserInfo(mContext).user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		
		NetworkHelper helper = new NetworkHelper(mContext, params, CommonURL.getManageBoxInfo) {
			
			@Override
			public void onLoadDataSucc(String result) throws JSONException {
				ParseTast parser = new ParseTast();
				parser.execute(result); 
			}
		};
		helper.post();
	}
	
	private void bindView(ManagerMailBoxInfo item) {
		// Text fields go through CommUtils.decode, while the mobile number is shown and later
		// dialled exactly as received.
		this.textTitle.setText(CommUtils.decode(item.manageBox_title));
		this.textCreateTime.setText(TimeTools.strTimeToString(item.manageBox_create_time));
		this.textContent.setText(CommUtils.decode(item.manageBox_content));
		this.textCreateUserName.setText(CommUtils.decode(item.manageBox_create_user_name));
		this.textCreateUserMobblie.setText(item.manageBox_create_user_mobile);
		this.textCreateUserAddress.setText(CommUtils.decode(item.manageBox_create_user_address));
		// pic_path must not be null here; an empty list keeps the picture area in its layout
		// default visibility. A screen already left gets no picture fragment.
		if (item.pic_path.size() != 0 && isAdded()) {
			this.layoutPictureShow.setVisibility(View.VISIBLE);
			// Looks for an existing child first, so a second bind, or a child restored by the
			// fragment manager, does not stack another picture fragment in the same container.
			pictureShow = getChildFragmentManager().findFragmentById(R.id.picture_show);
			if (pictureShow == null) {
				pictureShow = PictureShowFragment.newInstance(item.pic_path);
				getChildFragmentManager().beginTransaction().add(R.id.picture_show, pictureShow).commit();
			}
		}
	}
	
	/**
	 * 解析
	 */
	class ParseTast extends AsyncTask<String, String,ManagerMailBoxInfo>{

		@Override
		protected ManagerMailBoxInfo doInBackground(String... params) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(params[0]);
				return GsonUtils.jsonToBean(jsonObject.getString("manageBoxInfo"), ManagerMailBoxInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ManagerMailBoxInfo result) {
			// A null result leaves the views empty and managerInfo unset, so the call button stays
			// inert.
			if (result != null) {
				managerInfo = result;
				bindView(result);
			}
		}
	}
	
	/**
	 * Only the call button is wired here, and a null managerInfo means the detail has not loaded
	 * yet.
	 */
	@OnClick({ R.id.pp_detail_btn_call })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.pp_detail_btn_call:
			if (managerInfo != null) {
				CommUtils.callTel(mContext, managerInfo.manageBox_create_user_mobile);
			}
			break;
		}

	}
}
