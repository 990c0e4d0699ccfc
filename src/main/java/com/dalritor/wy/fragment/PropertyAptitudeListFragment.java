/*
 * Lists the property's qualifications through BaseListFragment. It supplies the request URL and
 * JSON body, picks vallageNaturlInfo out of the response, and draws each row with a title, a
 * description and the first picture. Tapping a row opens the detail page with that item, and the
 * title bar's right button opens the add page unless the user's is_operation is "0". The fragment
 * stays registered on EventBus from onCreate to onDestroy, so the add screen's event can trigger a
 * reload.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.adapter.ViewHolderWithPicture;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.PropertyAptitudeInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.utils.BitmapTools;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 物业资质 列表
 *
 */
public class PropertyAptitudeListFragment extends BaseListFragment<PropertyAptitudeInfo>{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected ListBaseAdapter<PropertyAptitudeInfo> getListAdapter() {
		return new ListBaseAdapter<PropertyAptitudeInfo>() {

			@Override
			protected View getRealView(int position, View convertView, ViewGroup parent) {
				PropertyAptitudeInfo info = getItem(position);
				ViewHolderWithPicture holder = null;
				// A recycled view is reused only if it carries a holder tag; otherwise a new row
				// is inflated and tagged.
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolderWithPicture) convertView.getTag();
				} else{
					holder = new ViewHolderWithPicture();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comm_list_line2_with_picture, null);
					holder.textTitle = (TextView) convertView.findViewById(R.id.item_title);//标题
					holder.textContent = (TextView) convertView.findViewById(R.id.item_content);//内容
					holder.imgPicture = (ImageView) convertView.findViewById(R.id.item_picture);//图片
					
					convertView.setTag(holder);
				}
				
				if(info != null){
					holder.textTitle.setText(CommUtils.decode(info.vallage_naturl_name));
					holder.textContent.setText(CommUtils.decode(info.vallage_naturl_detail));
					// Items with no pictures pass an empty string as the image URI instead of
					// indexing an empty list.
					ImageLoader.getInstance().displayImage(info.pic_path.size() <= 0 ? "" : info.pic_path.get(0).max_pic_path, holder.imgPicture, BitmapTools.options_list_item_picture);
				}
				return convertView;
			}
		};
	}

	@Override
	protected List<PropertyAptitudeInfo> parseList(BaseBeanWithList response) {
		return response.vallageNaturlInfo;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);

		JSONObject jsonObject = new JSONObject();
		JsonHelper.put(jsonObject, "property_id", userInfo.property_id);
		JsonHelper.put(jsonObject, "userid", userInfo.user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());

		// mHandler is handed over with the request; the body carries the same user ids and device
		// id as the add request.
		RequestURLAndParamsBean params = new RequestURLAndParamsBean(CommonURL.getVallageNaturl, jsonObject, mHandler);

		return params;
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}

	/**
	 * Prefix returned by getCacheKeyPrefix for this list's cached data.
	 */
	private static final String CACHE_KEY_PREFIX = "property_aptidude_list";

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position) {
		PropertyAptitudeInfo aptitudeInfo = (PropertyAptitudeInfo) parent.getAdapter().getItem(position);
		Bundle args = new Bundle();
		// Same key the detail fragment reads with getSerializable.
		args.putSerializable("key1", aptitudeInfo);
		UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_APTITUDE_DETAIL, args);
	}
	
	@Override
	protected void initTitle() {
		setTitleLeftAndRight(getResources().getString(R.string.actionbar_title_property_aptitude));
	}

	@Override
	protected void handleTitleBarRightButtonEvent() {
		PropertyUserInfo currentUserInfo = CommUtils.getPropertyUserInfo(mContext);
		// Only the exact string "0" blocks adding; any other value, including null, opens the add
		// page.
		if("0".equals(currentUserInfo.is_operation)){
			CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
		}else{
			UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_APTITUDE_ADD);
		}
	}

	/**
	 * EventBus calls this on the main thread for every posted String, and only the flag posted by
	 * the add screen triggers a fresh request.
	 */
	public void onEventMainThread(String flag) {
		if ("PropertyAptitudeListFragment".equals(flag)) {
			sendRequestData("default");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate, so no events reach a destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

}
