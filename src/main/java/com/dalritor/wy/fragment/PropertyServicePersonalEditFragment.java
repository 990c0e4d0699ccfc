/*
 * Shows one service staff record passed in from the list screen, lets the user change its fields
 * and then saves or deletes it on the server. onCreate reads the record from the arguments.
 * onCreateView inflates the layout and injects the annotated views. onViewCreated then fills the
 * form from that record, so bindView relies on both earlier steps having run. The save and delete
 * buttons reach btnClick through the injected click handler. Each request carries the current
 * user's id and a device id; on success it posts "PropertyServicePersonalListFragment" on the
 * default EventBus so the list screen reloads, then finishes the host activity.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyServicePersonalInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区服务人员修改
 *
 */
public class PropertyServicePersonalEditFragment extends BaseFragment {
	/**
	 * Hidden by bindView; the existing record's village is shown read-only in textVallage instead.
	 */
	@ViewInject(R.id.pp_psp_spn_vallage)
	private Spinner spnVallage;
	@ViewInject(R.id.pp_psp_text_vallage)
	private TextView textVallage;
	@ViewInject(R.id.pp_psp_personal_name)
	private EditText editPersonalName;
	@ViewInject(R.id.pp_psp_sex)
	private RadioGroup rgPersonalSex;
	@ViewInject(R.id.pp_psp_id_card)
	private EditText editIdCard;
	@ViewInject(R.id.pp_psp_mobile)
	private EditText editMobile;
	@ViewInject(R.id.pp_psp_property_position)
	private EditText editPosition;
	@ViewInject(R.id.pp_psp_user_is_login)
	private CheckBox checkBoxUserIsLogin;
	@ViewInject(R.id.pp_psp_user_is_operation)
	private CheckBox checkBoxUserIsOperation;
	@ViewInject(R.id.pp_psp_save)
	private Button btnSave;
	@ViewInject(R.id.pp_psp_delete)
	private Button btnDelete;
	@ViewInject(R.id.pp_psp_address)
	private EditText editAddress;
	@ViewInject(R.id.pp_psp_property_age)
	private EditText editAge;
	// 当前页的信息
	private PropertyServicePersonalInfo info;

	/**
	 * Reads the record under "key1", the same key the list fragment uses when it opens this page;
	 * this must run before bindView, which dereferences info.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取列表界面传递的值
		info = (PropertyServicePersonalInfo) getArguments().getSerializable("key1");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_property_service_personal, container, true);
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		// The title follows the logged-in user's user_type: "0" and "1" choose the two staff
		// labels, and any other value sets no title here.
		if ("0".equals(userInfo.user_type)) {
			setTitleLeft("物业服务人员");
		} else if ("1".equals(userInfo.user_type)) {
			setTitleLeft("社区服务人员");
		}
		// Injection must happen before onViewCreated calls bindView, otherwise the annotated
		// fields are still null there.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindView();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog flag is turned on only when the host is a SimpleBackActivity; other hosts are
		// left untouched.
		if (mContext instanceof SimpleBackActivity) {
			((SimpleBackActivity) mContext).setDialogIsShow(true);
		}
	}

	/**
	 * Copies the record into the form. Name, job, mobile, address and village name pass through
	 * CommUtils.decode, while age and ID card are shown as stored. Sex "1" selects the man button
	 * and any other value, null included, selects woman; each checkbox is ticked only for "1".
	 */
	private void bindView() {
		spnVallage.setVisibility(View.GONE);
		textVallage.setVisibility(View.VISIBLE);
		editPersonalName.setText(CommUtils.decode(info.vallage_user_name));
		editPosition.setText(CommUtils.decode(info.vallage_user_job));
		// Mobile is read-only and greyed out, so the value sent on save is the one loaded here.
		editMobile.setEnabled(false);
		editMobile.setTextColor(getResources().getColor(R.color.font_dark_gray_666));
		editMobile.setText(CommUtils.decode(info.vallage_user_mobile));
		editAddress.setText(CommUtils.decode(info.vallage_user_address));
		rgPersonalSex.check("1".equals(info.user_sex) ? R.id.pp_psp_sex_man : R.id.pp_psp_sex_woman);
		editAge.setText(info.vallage_user_age);
		editIdCard.setText(info.vallage_user_id_card);
		textVallage.setText(CommUtils.decode(info.vallage_name));
		checkBoxUserIsLogin.setChecked("1".equals(info.vallage_user_is_login));
		checkBoxUserIsOperation.setChecked("1".equals(info.vallage_user_is_operation));

	}

	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	}

	/**
	 * Bound by xUtils to both buttons; any other id falls to the default branch and does nothing.
	 */
	@OnClick(value = { R.id.pp_psp_save, R.id.pp_psp_delete })
	private void btnClick(View view) {
		switch (view.getId()) {
		case R.id.pp_psp_save:
			updatePersonalInfo();
			break;
		case R.id.pp_psp_delete:
			deletePersonalInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends only identifiers, the record id and its stored login flag, and none of the edited form
	 * values. On success it shows a toast, tells the list to reload and closes the host activity.
	 */
	private void deletePersonalInfo() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		JSONObject request = new JSONObject();
		JsonHelper.put(request, "userid", userInfo.user_id);
		JsonHelper.put(request, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(request, "vallage_user_id", info.vallage_user_id);
		JsonHelper.put(request, "user_is_login", info.vallage_user_is_login);
		NetworkHelper helper = new NetworkHelper(mContext, request, CommonURL.deleteVallageUserInfo) {
			@Override
			public void onLoadDataSucc(String json) throws JSONException {
				CommUtils.showToast(PropertyServicePersonalEditFragment.this.mContext, "删除信息成功");
				// 发送信息去刷新列表页面
				EventBus.getDefault().post("PropertyServicePersonalListFragment");
				// The refresh event is posted before the activity finishes, so the list is told to
				// reload before this page goes away.
				PropertyServicePersonalEditFragment.this.mContext.finish();
			}
		};
		helper.post();
	}

	/**
	 * Reads and trims each field, maps sex to "1" for man and "2" otherwise, and maps each
	 * checkbox to "1" or "0". The six emptiness checks run in order, and && stops at the first one
	 * that returns false, so nothing is sent. The ID card must then pass validateIDCard; only
	 * after that is the request built.
	 */
	private void updatePersonalInfo() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		String user_name = editPersonalName.getText().toString().trim();
		// If no radio button is checked, the id is -1, which is not the man id, so "2" is sent.
		String user_sex = rgPersonalSex.getCheckedRadioButtonId() == R.id.pp_psp_sex_man ? "1" : "2";
		String user_job = editPosition.getText().toString().trim();
		String user_mobile = editMobile.getText().toString().trim();
		String user_address = editAddress.getText().toString().trim();
		String user_is_login = checkBoxUserIsLogin.isChecked() ? "1" : "0";
		String user_is_operation = checkBoxUserIsOperation.isChecked() ? "1" : "0";
		String vallage_user_id_card = editIdCard.getText().toString().trim();
		String vallage_user_age = editAge.getText().toString().trim();
		if (CommUtils.validateValueEmpty(mContext, user_name, "请输入用户服务人员姓名")
				&& CommUtils.validateValueEmpty(mContext, user_job, "请输入用户服务人员岗位")
				&& CommUtils.validateValueEmpty(mContext, user_mobile, "请输入用户用户服务人员电话")
				&& CommUtils.validateValueEmpty(mContext, vallage_user_id_card, "请输入用户服务人员身份证号")
				&& CommUtils.validateValueEmpty(mContext, vallage_user_age, "请输入用户服务人员年龄")
				&& CommUtils.validateValueEmpty(mContext, user_address, "请输入用户服务人员地址")) {
			if (!CommUtils.validateIDCard(vallage_user_id_card)) {
				CommUtils.showToast(mContext, "请填写正确的身份证号");
				return;
			}
			JSONObject request = new JSONObject();
			JsonHelper.put(request, "userid", userInfo.user_id);
			JsonHelper.put(request, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(request, "vallage_user_id", info.vallage_user_id);
			// Name, job and address are encoded. Sex, mobile, the two flags, ID card and age are
			// sent as plain strings.
			JsonHelper.put(request, "user_name", CommUtils.encode(user_name));
			JsonHelper.put(request, "user_sex", user_sex);
			JsonHelper.put(request, "user_job", CommUtils.encode(user_job));
			JsonHelper.put(request, "user_mobile", user_mobile);
			JsonHelper.put(request, "user_address", CommUtils.encode(user_address));
			JsonHelper.put(request, "user_is_login", user_is_login);
			JsonHelper.put(request, "user_is_operation", user_is_operation);
			JsonHelper.put(request, "vallage_user_id_card", vallage_user_id_card);
			JsonHelper.put(request, "vallage_user_age", vallage_user_age);
			// On success it shows a toast, posts the list refresh event and closes the host
			// activity.
			NetworkHelper helper = new NetworkHelper(mContext, request, CommonURL.updateVallageUserInfo) {
				@Override
				public void onLoadDataSucc(String json) throws JSONException {
					CommUtils.showToast(PropertyServicePersonalEditFragment.this.mContext, "修改信息成功");
					// 发送信息去刷新列表页面
					EventBus.getDefault().post("PropertyServicePersonalListFragment");
					PropertyServicePersonalEditFragment.this.mContext.finish();
				}
			};
			helper.post();
		}
	}
}
