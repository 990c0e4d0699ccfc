/*
 * A form for adding a public facility: the user picks one of their villages, enters a name and a
 * description, attaches pictures through a child PictureAddFragment, and saves to the server.
 * initView runs from onViewCreated after the views are injected; it sets up the picture fragment
 * and fills the village spinner from the stored user info. Activity results that arrive here are
 * forwarded to the child fragment. Saving checks the selection and the text fields, then sends the
 * child's image names with the encoded text. On success it posts "PublicFacilityListFragment" on
 * the EventBus and closes the host activity.
 */
package com.dalritor.wy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.adapter.CommSpinnerAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.EditTextWithListenerLength;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共设施添加fragment
 *
 */
public class PublicFacilityAddFragment extends BaseFragment {

	/**
	 * Child fragment that holds the chosen pictures; the save path reads image names from it and
	 * does nothing while it is null.
	 */
	private PictureAddFragment pictureFrag;

	@ViewInject(R.id.pp_public_facility_spn_vallage)
	private Spinner spnVallage;

	@ViewInject(R.id.pp_public_facility_name)
	private EditText editTitle;

	@ViewInject(R.id.pp_public_facility_describe)
	private EditTextWithListenerLength editDesc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_property_public_facility_add, container, true);
		setTitleLeft(getResources().getString(R.string.actionbar_title_property_public_facility));
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	/**
	 * When the fragment is recreated, the child manager already holds the restored picture
	 * fragment at pp_container, so looking it up first avoids adding a second one. The upload
	 * directory and the setIsNeedMin flag are applied only to a newly created fragment.
	 */
	public void initView(View view) {
		FragmentManager fm = getChildFragmentManager();
		// 添加图片的fragment，重建时复用已恢复的那个
		pictureFrag = (PictureAddFragment) fm.findFragmentById(R.id.pp_container);
		if (pictureFrag == null) {
			pictureFrag = new PictureAddFragment();
			pictureFrag.setOss_upload_dir_path("vallage/");
			pictureFrag.setIsNeedMin(false);
			fm.beginTransaction().add(R.id.pp_container, pictureFrag).commit();
		}
		// 添加小区的适配器
		PropertyUserInfo info = CommUtils.getPropertyUserInfo(mContext);
		// The spinner lists info.vallageInfo in order; an empty list leaves no selected item,
		// which addVallagePublicInfo checks.
		SpinnerAdapter adapter = new MySpinnerVallageAdapter(mContext, info.vallageInfo);
		spnVallage.setAdapter(adapter);
		spnVallage.setPrompt("请选择小区");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mContext instanceof SimpleBackActivity) {
			((SimpleBackActivity) mContext).setDialogIsShow(true);
		}
	}

	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	}

	/**
	 * 拦截图片返回的值
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed on whatever its request code. Before initView has set
		// pictureFrag, results are not forwarded.
		if (pictureFrag != null) {
			pictureFrag.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Checks run in this order: the village selection, then the name, then the description. Each
	 * failing check ends the method without a request. The picture value is whatever getMaxImgName
	 * returns at the moment of saving.
	 */
	private void addVallagePublicInfo() {
		if (pictureFrag != null) {
			// An empty village list gives a null item here.
			if (spnVallage.getSelectedItem() == null) {
				CommUtils.showToast(mContext, "请选择小区");
				return;
			}
			// String.valueOf turns the selected item's id into its text form, whatever its
			// declared type.
			String vallage_id = String.valueOf(((VallageInfo) spnVallage.getSelectedItem()).vallage_id);
			String vallage_public_name = editTitle.getText().toString().trim();
			// The description comes from the custom view's getEditTextContent; unlike the name,
			// this code does not trim it.
			String vallage_public_detail = editDesc.getEditTextContent();
			if (CommUtils.validateValueEmpty(mContext, vallage_public_name, "请输入设施名称")
					&& CommUtils.validateValueEmpty(mContext, vallage_public_detail, "请输入设施描述")) {
				PropertyUserInfo info = CommUtils.getPropertyUserInfo(mContext);
				JSONObject request = new JSONObject();
				// property_id and the user id come from the stored user. Name and description are
				// encoded, while the ids and the picture names are sent unchanged.
				JsonHelper.put(request, "property_id", info.property_id);
				JsonHelper.put(request, "vallage_id", vallage_id);
				JsonHelper.put(request, "userid", info.user_id);
				JsonHelper.put(request, "uuid", CustomApplication.getDeviceId_2());
				JsonHelper.put(request, "vallage_public_pic", pictureFrag.getMaxImgName());
				JsonHelper.put(request, "vallage_public_name", CommUtils.encode(vallage_public_name));
				JsonHelper.put(request, "vallage_public_detail", CommUtils.encode(vallage_public_detail));
				NetworkHelper helper = new NetworkHelper(mContext, request, CommonURL.addVallagePublicInfo) {
					@Override
					public void onLoadDataSucc(String json) throws JSONException {
						CommUtils.showToast(PublicFacilityAddFragment.this.mContext, "增加公共设施成功");
						EventBus.getDefault().post("PublicFacilityListFragment");
						PublicFacilityAddFragment.this.mContext.finish();
					}

					// Only calls the parent, so failure handling is the parent's.
					@Override
					public void onRequetFailed() {
						super.onRequetFailed();
					}
				};
				helper.post();
			}
		}
	}

	@OnClick(value = { R.id.pp_public_facility_save })
	private void btnClick(View view) {
		switch (view.getId()) {
		case R.id.pp_public_facility_save:
			addVallagePublicInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Spinner adapter over VallageInfo items; the closed view and the drop-down rows both show the
	 * decoded vallage_name of the item at the given position.
	 */
	public class MySpinnerVallageAdapter extends CommSpinnerAdapter<VallageInfo> {

		public MySpinnerVallageAdapter(Context mContext, List<VallageInfo> data) {
			super(mContext, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on each call rather than reusing convertView; the closed
			// spinner draws its text in font_dark_gray_333.
			TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner_convert_view,
					null);
			textView.setTextColor(mContext.getResources().getColor(R.color.font_dark_gray_333));
			textView.setText(CommUtils.decode(data.get(position).vallage_name));
			return textView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Drop-down rows use their own layout and keep that layout's text colour.
			TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner_drop_down_view,
					null);
			textView.setText(CommUtils.decode(data.get(position).vallage_name));
			return textView;
		}
	}
}
