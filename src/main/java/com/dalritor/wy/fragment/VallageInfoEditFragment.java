/*
 * Lets the user edit one village record passed in as a VallageInfo argument, then saves it to the
 * server. onCreate reads the record, initView hosts a PictureAddFragment seeded with the record's
 * existing large image paths, and bindView fills the form from the same record. Saving reads the
 * form, checks the required fields and sends them as JSON together with the image name string from
 * the picture fragment. On success it posts the string "VallageInfoFragment" on EventBus so the
 * list screen reloads, then closes the activity. Tapping the build-date field opens a date picker
 * that writes into that field.
 */
package com.dalritor.wy.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.ImageItem;
import com.dalritor.wy.bean.PicturePath;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.EditTextInScrollview;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class VallageInfoEditFragment extends BaseFragment {

	@ViewInject(R.id.pp_vallage_name) private EditText editVallageName;
	@ViewInject(R.id.pp_vallage_address) private EditText editVallageAddress;
	@ViewInject(R.id.pp_vallage_size) private EditText editVallageSize;
	@ViewInject(R.id.pp_vallage_build_owc_name) private EditText editVallageOwcName;
	@ViewInject(R.id.pp_vallage_build_date) private EditText editVallageBuildDate;
	@ViewInject(R.id.pp_vallage_desc) private EditTextInScrollview editVallageDesc;
	@ViewInject(R.id.pp_vallage_mobblie) private EditText editVallageMoblie;
	@ViewInject(R.id.pp_vallage_scrollview) private ScrollView scrollView;
	@ViewInject(R.id.pp_vallage_is_contract) private CheckBox checkIsContract;

	private PictureAddFragment pictureFrag;
	private VallageInfo vallageInfo;
	private List<PicturePath> picturePaths;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller must put a VallageInfo under "key1". Its picture path list must not be null,
		// because initView iterates it without a check.
		vallageInfo = (VallageInfo) getArguments().getSerializable("key1");
		picturePaths = vallageInfo.vallage_pic_path;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_vallage_info_edit, container, true);
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		// User type "0" gets the village title and "1" the community title; any other value leaves
		// the left title unset.
		if ("0".equals(userInfo.user_type)) {
			setTitleLeft("小区信息");
		} else
			if ("1".equals(userInfo.user_type)) {
				setTitleLeft("社区信息");
			}
		// Injection runs after getViews so that the annotated fields and the OnClick handler bind
		// to the inflated layout; onViewCreated relies on these fields being set.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so both the injected views and the record read in onCreate are
		// available to initView and bindView.
		initView(view);
		bindView(vallageInfo);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Passes true to the host SimpleBackActivity's setDialogIsShow, alongside
		// isShowDialogOnKeyBack returning true below.
		if (mContext instanceof SimpleBackActivity) {
			((SimpleBackActivity) mContext).setDialogIsShow(true);
		}
	}

	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	}

	public void initView(View view) {
		editVallageDesc.setParent_scrollview(scrollView);
		FragmentManager fm = getChildFragmentManager();
		// After a configuration change the child manager restores the picture fragment itself. A
		// new one is built, configured and seeded only when none is found; adding another would
		// stack two pickers in the same container.
		pictureFrag = (PictureAddFragment) fm.findFragmentById(R.id.pp_container);
		if (pictureFrag == null) {
			pictureFrag = new PictureAddFragment();
			pictureFrag.setZoomType(2);
			pictureFrag.setOss_upload_dir_path("vallage/");
			pictureFrag.setIsNeedMin(false);
			ArrayList<ImageItem> data = new ArrayList<ImageItem>();
			for (PicturePath path : picturePaths) {
				// Only the large path of each saved picture is handed to the picker, so an edit
				// starts with every existing image shown.
				data.add(new ImageItem(mContext, path.max_pic_path));
			}
			pictureFrag.setmListData(data);
			fm.beginTransaction().add(R.id.pp_container, pictureFrag).commit();
		}
	}

	private void bindView(VallageInfo info) {
		if (info != null) {
			editVallageName.setText(CommUtils.decode(info.vallage_name));
			editVallageAddress.setText(CommUtils.decode(info.vallage_address));
			editVallageSize.setText(CommUtils.decode(info.vallage_scale));
			editVallageOwcName.setText(CommUtils.decode(info.vallage_neighborhood_name));
			editVallageBuildDate.setText("".equals(info.vallage_build_time) ? "" : info.vallage_build_time);
			// Any value other than "0", null included, checks the box; updateVallageInfo writes
			// the box back as "1" or "0".
			checkIsContract.setChecked(!"0".equals(info.vallage_signed_contract));
			editVallageMoblie.setText(CommUtils.decode(info.vallage_ec_tel));
			editVallageDesc.setText(CommUtils.decode(info.vallage_detail));
		}
	}

	private void updateVallageInfo() {
		final PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		if (userInfo != null) {
			String vallage_name = editVallageName.getText().toString().trim();
			String vallage_address = editVallageAddress.getText().toString().trim();
			String vallage_scale = editVallageSize.getText().toString().trim();
			String vallage_neighborhood_name = editVallageOwcName.getText().toString().trim();
			String vallage_ec_tel = editVallageMoblie.getText().toString().trim();
			String vallage_detail = editVallageDesc.getText().toString().trim();
			String vallage_signed_contract;
			if (checkIsContract.isChecked()) {
				vallage_signed_contract = "1";
			} else {
				vallage_signed_contract = "0";
			}
			String vallage_build_time = "".equals(editVallageBuildDate.getText().toString().trim()) ? "" : editVallageBuildDate.getText().toString().trim();
			// The picture fragment supplies the image name string that is sent as
			// vallage_pic_path. An empty value fails the image check below.
			String maxImgName = pictureFrag.getMaxImgName();
			// Checks run in the order name, address, emergency phone, images, and the first one
			// that fails ends the method, so no request is sent. Scale, neighborhood name and
			// description may be left empty.
			if (!CommUtils.validateValueEmpty(mContext, vallage_name, "请输入小区名称")) {
				return;
			}
			if (!CommUtils.validateValueEmpty(mContext, vallage_address, "请输入小区地址")) {
				return;
			}
			if (!CommUtils.validateValueEmpty(mContext, vallage_ec_tel, "请输入紧急联系电话")) {
				return;
			}
			if (!CommUtils.validateValueEmpty(mContext, maxImgName, "请最少选择一张图片")) {
				return;
			}
			JSONObject jsonObject = new JSONObject();
			// The id comes from the record being edited, not from the form, so the server updates
			// that existing record.
			JsonHelper.put(jsonObject, "vallage_id", vallageInfo.vallage_id);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(jsonObject, "vallage_name", CommUtils.encode(vallage_name));
			JsonHelper.put(jsonObject, "vallage_address", CommUtils.encode(vallage_address));
			JsonHelper.put(jsonObject, "vallage_scale", CommUtils.encode(vallage_scale));
			JsonHelper.put(jsonObject, "vallage_neighborhood_name", CommUtils.encode(vallage_neighborhood_name));
			// The phone, the contract flag and the build date are sent as typed, unlike the text
			// fields that pass through CommUtils.encode.
			JsonHelper.put(jsonObject, "vallage_ec_tel", vallage_ec_tel);
			JsonHelper.put(jsonObject, "vallage_detail", CommUtils.encode(vallage_detail));
			JsonHelper.put(jsonObject, "vallage_signed_contract", vallage_signed_contract);
			JsonHelper.put(jsonObject, "vallage_build_time", vallage_build_time);
			JsonHelper.put(jsonObject, "vallage_pic_path", maxImgName);
			NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.updateVallageInfo) {
				@Override
				public void onLoadDataSucc(String response) throws JSONException {
					CommUtils.showToast(mContext, "成功修改小区信息");
					// VallageInfoFragment listens for this exact string and reloads its pages.
					// Posting before finish lets the list refresh while this screen closes.
					EventBus.getDefault().post("VallageInfoFragment");
					mContext.finish();
				}

				@Override
				public void onRequetFailed() {
					super.onRequetFailed();
				}
			};
			helper.post();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of picture selection arrive at this fragment and are passed on to the picture
		// fragment. The null check covers a result that arrives before initView has created it.
		if (pictureFrag != null) {
			pictureFrag.onActivityResult(requestCode, resultCode, data);
		}
	}

	@OnClick({ R.id.pp_vallage_btn_save, R.id.pp_vallage_build_date })
	private void click(View view) {
		switch (view.getId()) {
		case R.id.pp_vallage_btn_save:
			updateVallageInfo();
			break;
		case R.id.pp_vallage_build_date:
			// The picker opens at today's date in the default time zone, not at the date already
			// shown in the field.
			Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					StringBuffer temp = new StringBuffer();
					// monthOfYear is zero-based, so one is added, and the parts are not
					// zero-padded; for example, monthOfYear 2 and dayOfMonth 5 give year-3-5.
					temp.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
					editVallageBuildDate.setText(temp.toString());
				}
			}, year, month, day);
			dialog.show();
			break;
		}
	}
}
