/*
 * Form for adding a property qualification: a title, a description and pictures picked through a
 * child PictureAddFragment. Tapping save validates both text fields and builds a JSON body with
 * the current user's ids, the device id, the encoded texts and the picture names. It posts that
 * body to addVallageNaturlInfo. On success it posts the string "PropertyAptitudeListFragment" on
 * EventBus, which the list screen uses to reload, and closes the host activity.
 */
package com.dalritor.wy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.EditTextWithListenerLength;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *物业资质 增加
 */
public class PropertyAptitudeAddFragment extends BaseFragment {
	/**图片*/
    private PictureAddFragment pictureFrag;
	/**资质名称*/
    @ViewInject(R.id.pp_property_aptitude_title)
	private EditText editTitle;
	/**描述*/
    @ViewInject(R.id.pp_property_aptitude_describe)
	private EditTextWithListenerLength editDesc;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = getViews(inflater, R.layout.fragment_pp_property_aptitude_add, container, true);
		setTitleLeft(getResources().getString(R.string.actionbar_title_property_aptitude));
		ViewUtils.inject(this,rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState );
		// setDialogIsShow(true) is passed on only when the host is a SimpleBackActivity; other
		// hosts are left unchanged.
		if(mContext instanceof SimpleBackActivity) {
			((SimpleBackActivity)mContext).setDialogIsShow(true);
		}
	}
	
	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	};
	
    /**初始化view*/
	public void initView(View view){
		FragmentManager fm = getChildFragmentManager();
		/**图片*/
		pictureFrag = (PictureAddFragment) fm.findFragmentById(R.id.pp_container);
		// The child is looked up first so that a fragment restored by the child manager is reused
		// instead of adding a second one into pp_container; a new one uploads under "passport/"
		// with setIsNeedMin(false).
		if(null == pictureFrag){
			pictureFrag = new PictureAddFragment();
			pictureFrag.setOss_upload_dir_path("passport/");
			pictureFrag.setIsNeedMin(false);
			fm.beginTransaction().add(R.id.pp_container, pictureFrag).commit();
		}
	}
	
	/** 保存 */
	private void save() {
		// Nothing is sent if the picture fragment was never created.
		if (null != pictureFrag) {
			String vallage_naturl_name = editTitle.getText().toString().trim();
			String vallage_naturl_detail = editDesc.getEditTextContent();
			// Both checks must return true for the request to go out; because of the &&, the
			// description is checked only once the title passes.
			if (CommUtils.validateValueEmpty(mContext, vallage_naturl_name, "请填写资质名称")
					&& CommUtils.validateValueEmpty(mContext, vallage_naturl_detail, "请填写资质描述")) {
				PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
				JSONObject jsonObject = new JSONObject();
				JsonHelper.put(jsonObject, "property_id", userInfo.property_id);
				JsonHelper.put(jsonObject, "userid", userInfo.user_id);
				JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
				// Both text fields are passed through CommUtils.encode before they are sent.
				JsonHelper.put(jsonObject, "vallage_naturl_name", CommUtils.encode(vallage_naturl_name));
				// The picture field holds whatever getMaxImgName returns at the moment of saving.
				JsonHelper.put(jsonObject, "vallage_naturl_pic", pictureFrag.getMaxImgName());
				JsonHelper.put(jsonObject, "vallage_naturl_detail", CommUtils.encode(vallage_naturl_detail));
				
				NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.addVallageNaturlInfo) {

					@Override
					public void onLoadDataSucc(String response) throws JSONException {
						CommUtils.showToast(mContext, "增加物业资质成功");
						// PropertyAptitudeListFragment filters on this exact string in
						// onEventMainThread to refresh its list before this screen closes.
						EventBus.getDefault().post("PropertyAptitudeListFragment");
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
	}
	
	/**
	 * Wired to the save button by ViewUtils.inject in onCreateView.
	 */
	@OnClick({R.id.pp_property_aptitude_save})
	private void btnClick(View view){
		switch (view.getId()) {
		case R.id.pp_property_aptitude_save:
			save();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results delivered to this fragment are passed on to the picture child when it exists.
		if(null != pictureFrag){
			pictureFrag.onActivityResult(requestCode, resultCode, data);
		}
	}

}
