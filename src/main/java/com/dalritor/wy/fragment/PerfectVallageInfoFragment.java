/*
 * Shows and submits the details of the community a registrant manages, inside ProRegisterActivity.
 * Tapping the name opens the select screen with flag "2"; the pick comes back as an EventBus
 * Message with what 100, which onEventMainThread stores in info and uses to fill the fields.
 * Registering in onCreate and unregistering in onDestroy keeps the fragment listening while the
 * select screen is in front. Submit checks the input and posts the form with the saved
 * registration user id; on success it moves the activity's process tabs to the fourth step.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.ProRegisterActivity;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.SPUtils;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.utils.ValidateUtils;
import com.dalritor.wy.view.EditTextInScrollview;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区信息
 * 
 */
public class PerfectVallageInfoFragment extends BaseFragment {
	/**
	 * Stays null until a selection event arrives; submit refuses to send while it is null, and its
	 * vallage_id identifies the community on the server.
	 */
	private VallageInfo info;
	@ViewInject(R.id.pp_perfect_vallage_name)
	private TextView textVallageName;
	@ViewInject(R.id.pp_perfect_vallage_address)
	private TextView textVallageAddress;
	@ViewInject(R.id.pp_perfect_vallage_area)
	private TextView textVallageArea;
	@ViewInject(R.id.pp_perfect_vallage_total)
	private TextView textVallageTotal;
	@ViewInject(R.id.pp_perfect_owner_total)
	private TextView textOwnerNum;
	@ViewInject(R.id.pp_perfect_vallage_size)
	private TextView textVallageSize;
	@ViewInject(R.id.pp_perfect_vallage_create_date)
	private TextView textCreateDate;
	@ViewInject(R.id.pp_perfect_vallage_create_end_date)
	private TextView textEndDate;
	@ViewInject(R.id.pp_perfect_vallage_tel)
	private TextView textVallageTel;
	@ViewInject(R.id.pp_perfect_vallage_abstart)
	private EditTextInScrollview textVallageDesc;
	@ViewInject(R.id.pp_perfect_vallage_scrollview)
	private ScrollView scrollView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here rather than in onResume, so an event posted while the select screen
		// covers this fragment is still delivered.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = getViews(inflater, R.layout.pp_perfect_user_vallage_info, null, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Needs both injected fields, so it must run after ViewUtils.inject in onCreateView.
		textVallageDesc.setParent_scrollview(scrollView);
	}

	@OnClick({ R.id.pp_perfect_vallage_name, R.id.pp_perfect_vallage_submit })
	public void btnClick(View view) {
		switch (view.getId()) {
		case R.id.pp_perfect_vallage_name://选择小区
			Bundle args = new Bundle();
			// The casts require the host to be ProRegisterActivity; area and a string property_id
			// become "key1" and "key2", which the select screen reads as AreaInfo and String.
			args.putSerializable("key1", ((ProRegisterActivity)mContext).area);
			args.putString("key2", String.valueOf(((ProRegisterActivity)mContext).propertyInfo.property_id));
			args.putString("flag","2");
			UIHelper.showSimpleBack(mContext, SimpleBackPage.perfect_VALLAGE_INFO, args);
			break;
		case R.id.pp_perfect_vallage_submit:
			savePerfectVallageInfo();
			break;
		default:
			break;
		}
	}
	/**
	 * EventBus calls this on the main thread, so views can be set directly; any Message whose what
	 * is not 100 is ignored.
	 */
	public void onEventMainThread(Message mess){
		switch (mess.what) {
		case 100:
			info=(VallageInfo) mess.obj;
			// Encoded fields are decoded for display, and null or empty ones show "". A newly
			// saved community carries only id and name, so the other fields come out blank.
			textVallageName.setText(TextUtils.isEmpty(info.vallage_name)?"":CommUtils.decode(info.vallage_name));
			textVallageAddress.setText(TextUtils.isEmpty(info.vallage_address)?"":CommUtils.decode(info.vallage_address));
			textVallageTotal.setText(TextUtils.isEmpty(info.vallage_builds)&&!"0".equals(info.vallage_builds)?"":info.vallage_builds);
			textVallageSize.setText(TextUtils.isEmpty(info.scale)?"":CommUtils.decode(info.scale));
			textVallageDesc.setText(TextUtils.isEmpty(info.vallage_detail)?"":CommUtils.decode(info.vallage_detail));
			textVallageTel.setText(info.ec_tel);
			break;

		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	private void savePerfectVallageInfo(){
		// Area, building count, owner count, size and description are optional and are sent as
		// typed.
		String vallage_address=textVallageAddress.getText().toString();
		String vallage_measure=textVallageArea.getText().toString();
		String vallage_builds=textVallageTotal.getText().toString();
		String owner_nums=textOwnerNum.getText().toString();
		String scale=textVallageSize.getText().toString();
		String ec_tel=textVallageTel.getText().toString();
		String vallage_detail=textVallageDesc.getText().toString();
		// Checks run in order: a selected community, a non-empty phone, a non-empty address, then
		// a mobile number; the first failure shows its message and stops.
		if(info==null){
			CommUtils.showToast(mContext, "请选择小区信息");
			return;
		}
		else if(CommUtils.validateValueEmpty(mContext, ec_tel, "请输入小区紧急联系电话")){
			if(CommUtils.validateValueEmpty(mContext, vallage_address, "请输入小区地址")){
				if(!ValidateUtils.isMobile(ec_tel)){
					CommUtils.showToast(mContext, "紧急联系电话，请输入11位正确的手机号码");
					return;
				}
			}
			else{
				return;
			}
		}
		else{
			return;
		}
			// With no stored registration user id the form is not sent and no message is shown.
			String user_id=(String) SPUtils.get(mContext, "property_register_user_id", "");
			if(!TextUtils.isEmpty(user_id)){
				JSONObject jsonParams=new JSONObject();
				JsonHelper.put(jsonParams, "vallage_id", info.vallage_id);
				JsonHelper.put(jsonParams, "user_id",user_id );
				JsonHelper.put(jsonParams, "property_id", ((ProRegisterActivity)mContext).propertyInfo.property_id);
				// Only the address is encoded; the other values are sent raw.
				JsonHelper.put(jsonParams, "vallage_address", CommUtils.encode(vallage_address));
				JsonHelper.put(jsonParams, "vallage_measure", vallage_measure);
				JsonHelper.put(jsonParams, "vallage_builds", vallage_builds);
				JsonHelper.put(jsonParams, "owner_nums", owner_nums);
				JsonHelper.put(jsonParams, "scale", scale);
				JsonHelper.put(jsonParams, "ec_tel", ec_tel);
				JsonHelper.put(jsonParams, "vallage_detail", vallage_detail);
				NetworkHelper helper=new NetworkHelper(mContext,jsonParams,CommonURL.perfectVallageInfo){

					@Override
					public void onLoadDataSucc(String response) throws JSONException {
						((RadioButton)((ProRegisterActivity)mContext).processTabGroup.getChildAt(3)).setChecked(true);
					}
				};
				helper.post();
			}
	}
}
