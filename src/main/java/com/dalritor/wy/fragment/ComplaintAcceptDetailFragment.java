/*
 * Shows one complaint's details and lets a property operator accept it. The complaint passed in
 * the arguments under "key1" only supplies the id for a post to the complaint-info endpoint.
 * ParseTast parses the reply off the main thread, and bindView puts it into the views, setting
 * visibility for the accept input, the remark and the pictures from the accept status. Saving
 * posts the typed accept content, then marks the loaded copy as accepted and rebinds it. It then
 * posts the argument complaint on EventBus so the list screen can react.
 */
package com.dalritor.wy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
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
import com.dalritor.wy.bean.CompaintInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintAcceptDetailFragment extends BaseFragment {
	@ViewInject(R.id.pp_detail_title)
	private TextView textTitle;
	@ViewInject(R.id.pp_detail_content)
	private TextView textContent;
	@ViewInject(R.id.pp_detail_create_time)
	private TextView textCreateTime;

	@ViewInject(R.id.pp_detail_type)
	private TextView textType;

	@ViewInject(R.id.pp_detail_create_user_name)
	private TextView textCreateUserName;
	@ViewInject(R.id.pp_detail_create_user_mobblie)
	private TextView textCreateUserMobblie;
	@ViewInject(R.id.pp_detail_create_user_address)
	private TextView textCreateUserAddress;

	// 评价
	@ViewInject(R.id.pp_detail_evaluate_radio_group)
	private RadioGroup radioGroupEvaluate;

	@ViewInject(R.id.pp_detail_bottom_accept_content)
	private RelativeLayout layoutAcceptContent;
	// 受理内容
	@ViewInject(R.id.pp_detail_accept_content)
	private EditText editAcceptContent;

	@ViewInject(R.id.pp_detail_accpet_remark)
	private LinearLayout layoutAcceptRemark;
	@ViewInject(R.id.pp_detail_line_remark)
	private View viewLine;
	@ViewInject(R.id.pp_detail_accpet_detail)
	private TextView textAccpetDetail;

	/**
	 * Null until ParseTast delivers a parsed reply; saveComplaintAcceptInfo returns early while it
	 * is null, so nothing can be accepted before the detail loads.
	 */
	private CompaintInfo complaintInfo;
	private PropertyUserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_repair_detail,
				null, true);

		setTitleLeft("投诉详情");

		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Read once here; initView needs it set before it runs, because it decides whether the
		// accept input is visible before any data arrives.
		userInfo = CommUtils.getPropertyUserInfo(mContext);

		initView();

		initData();
	}

	/**
	 * is_operation "1" shows the accept input and "0" hides it; any other value leaves the layout
	 * default. bindView may later override this from the complaint's accept status.
	 */
	private void initView() {
		if ("1".equals(userInfo.is_operation)) {
			layoutAcceptContent.setVisibility(View.VISIBLE);
		} else if ("0".equals(userInfo.is_operation)) {
			layoutAcceptContent.setVisibility(View.GONE);
		}
	}

	public void initData() {
		JSONObject jsonObject = new JSONObject();
		// The argument complaint is used only for its id in this request and as the EventBus
		// payload after saving; the displayed fields come from the server reply.
		list_complaint_info = (CompaintInfo) getArguments().getSerializable(
				"key1");
		JsonHelper.put(jsonObject, "compaint_id",
				list_complaint_info.compaint_id);
		JsonHelper.put(jsonObject, "userid",
				CommUtils.getPropertyUserInfo(mContext).user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		NetworkHelper networkHelper = new NetworkHelper(mContext, jsonObject,
				CommonURL.getCompaintInfo) {

			@Override
			public void onLoadDataSucc(String response) throws JSONException {
				// Parsing runs on a background thread; the result reaches the views in
				// onPostExecute on the main thread.
				new ParseTast().execute(response);
			}
		};

		networkHelper.post();
	}

	class ParseTast extends AsyncTask<String, String, CompaintInfo> {

		@Override
		protected CompaintInfo doInBackground(String... params) {
			CompaintInfo complaintInfo = null;

			// Yields null when the reply is not valid JSON or lacks "compaintInfoOfProperty", and
			// onPostExecute then leaves the screen unbound.
			try {
				JSONObject jsonObject = new JSONObject(params[0]);
				complaintInfo = GsonUtils.jsonToBean(
						jsonObject.getString("compaintInfoOfProperty"),
						CompaintInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return complaintInfo;

		}

		@Override
		protected void onPostExecute(CompaintInfo result) {

			// Only a successful parse replaces the stored complaint.
			if (result != null) {
				complaintInfo = result;
				bindView(result);
			}
		}
	}

	private CompaintInfo list_complaint_info;
	private Fragment pictureShow;
	@ViewInject(R.id.picture_show)
	private FrameLayout layoutPictureShow;

	/**
	 * Also called after a successful save with the locally updated complaint, so each step here
	 * must tolerate running a second time on the same screen.
	 */
	private void bindView(CompaintInfo complaintInfo) {
		textTitle.setText(CommUtils.decode(complaintInfo.compaint_title));
		textCreateTime.setText(TimeTools
				.strTimeToString(complaintInfo.compaint_create_time));
		textContent.setText(CommUtils.decode(complaintInfo.compaint_content));
		textType.setText(CommUtils.decode(complaintInfo.compaint_type_name));
		textCreateUserName.setText(CommUtils
				.decode(complaintInfo.compaint_create_user_name));
		textCreateUserMobblie
				.setText(complaintInfo.compaint_create_user_mobile);
		textCreateUserAddress.setText(CommUtils
				.decode(complaintInfo.compaint_create_user_address));

		textAccpetDetail.setText(CommUtils
				.decode(complaintInfo.compaint_accept_remark));

		// pic_path must be non-null; an empty list leaves the picture area at its layout default.
		// A screen already left gets no picture fragment.
		if (complaintInfo.pic_path.size() != 0 && isAdded()) {
			layoutPictureShow.setVisibility(View.VISIBLE);
			// 显示图片集
			pictureShow = getChildFragmentManager().findFragmentById(
					R.id.picture_show);
			// Looking up the existing child first keeps a rebind after saving from adding a second
			// picture fragment to the same container.
			if (pictureShow == null) {
				pictureShow = PictureShowFragment
						.newInstance(complaintInfo.pic_path);
				getChildFragmentManager()
						.beginTransaction()
						.add(R.id.picture_show,
								pictureShow).commit();
			}
		}

		// 判断是否受理
		if ("2".equals(complaintInfo.compaint_is_accept)) {
			// Status "2" (accepted) hides the input and shows the remark with its divider line;
			// "0" does the reverse. Other values keep the current visibility, including initView's
			// choice.
			layoutAcceptContent.setVisibility(View.GONE);
			viewLine.setVisibility(View.VISIBLE);
			layoutAcceptRemark.setVisibility(View.VISIBLE);

		} else if ("0".equals(complaintInfo.compaint_is_accept)) {
			layoutAcceptContent.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.GONE);
			layoutAcceptRemark.setVisibility(View.GONE);
		}

		// 判断评价
		int compaint_evaluate_status = "".equals(complaintInfo.compaint_evaluate_status) ? 0
				: Integer.valueOf(complaintInfo.compaint_evaluate_status);
		// An empty status counts as 0 and checks no button; for example "3" checks the good button
		// and "1" the bad one.
		switch (compaint_evaluate_status) {
		case 1:
			radioGroupEvaluate.check(R.id.pp_detail_evaluate_radio_bad);
			break;
		case 2:
			radioGroupEvaluate.check(R.id.pp_detail_evaluate_radio_general);
			break;
		case 3:
			radioGroupEvaluate.check(R.id.pp_detail_evaluate_radio_good);
			break;

		default:
			break;
		}
	}

	/**
	 * Bound through ViewUtils.inject in onCreateView; only the save button routes here.
	 */
	@OnClick({ R.id.pp_detail_btn_save })
	private void btnClick(View view) {
		switch (view.getId()) {
		case R.id.pp_detail_btn_save:
			// Permission is re-read at click time, so hiding the input is not the only guard; "0"
			// blocks saving with a toast.
			if ("0".equals(CommUtils.getPropertyUserInfo(mContext).is_operation)) {
				CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
			} else {
				saveComplaintAcceptInfo();
			}
			break;

		default:
			break;
		}
	}

	// 保存投诉受理信息
	private void saveComplaintAcceptInfo() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		final String accept_content = editAcceptContent.getText().toString()
				.trim();
		// Nothing is sent until the detail reply has been parsed, since the request needs the
		// loaded complaint's id and creator id.
		if (complaintInfo == null || userInfo == null) {
			return;
		}

		if (TextUtils.isEmpty(accept_content)) {
			CommUtils.showToast(mContext, "请输入处理内容");
			return;
		}

		CommUtils.hideSoftKeyboard(editAcceptContent);

		JSONObject jsonObject = new JSONObject();

		JsonHelper.put(jsonObject, "compaint_id", complaintInfo.compaint_id);
		JsonHelper.put(jsonObject, "compaint_create_user_id",
				complaintInfo.compaint_create_user_id);
		JsonHelper.put(jsonObject, "userid", userInfo.user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		// Content is encoded with CommUtils.encode, matching the decode applied when the remark is
		// displayed.
		JsonHelper.put(jsonObject, "accept_content",
				CommUtils.encode(accept_content));

		NetworkHelper networkHelper = new NetworkHelper(mContext, jsonObject,
				CommonURL.acceptCompaintInfo) {

			@Override
			public void onLoadDataSucc(String response) throws JSONException {
				CommUtils.showToast(mContext, "处理成功");
				if (complaintInfo != null) {
					// The screen is updated locally instead of being refetched. Status "2" makes
					// bindView hide the input and show the remark. The remark is stored encoded so
					// that bindView's decode shows the typed text.
					complaintInfo.compaint_is_accept = "2";
					complaintInfo.compaint_accept_remark = CommUtils
							.encode(accept_content);
					bindView(complaintInfo);
				}
				// Posts the argument object, not the reloaded one; ComplaintAccpteListFragment
				// receives it in onEventMainThread.
				EventBus.getDefault().post(list_complaint_info);
			}

		};

		networkHelper.post();
	}

}
