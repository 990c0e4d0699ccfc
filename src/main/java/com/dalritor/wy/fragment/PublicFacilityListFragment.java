/*
 * Lists the public facilities of the stored user's village. Its overrides supply BaseListFragment
 * with the request, the parser, the cache key prefix and a row adapter. The request posts the
 * village id, user id and device id to getVallagePublic, and the parser takes vallagePublicInfo
 * from the response bean. Tapping a row opens the detail page with that facility, and the title
 * bar's right button opens the add page unless the user lacks operation rights. While registered
 * on EventBus, a matching String event resends the request.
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
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.PublicFacilityInfo;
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
 * 主要功能:物业公共服务列表界面
 * 
 * @FileName com.dalritor.wy.fragment.PublicFacilityListFragment.java
 * 
 */
public class PublicFacilityListFragment extends
		BaseListFragment<PublicFacilityInfo> {

	private static final String CACHE_KEY_PREFIX = "public_facility_list";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering in onCreate and unregistering in onDestroy keeps this fragment subscribed
		// for its whole life, including while its view is torn down and rebuilt.
		EventBus.getDefault().register(this);
	}

	@Override
	protected ListBaseAdapter<PublicFacilityInfo> getListAdapter() {
		return new ListBaseAdapter<PublicFacilityInfo>() {
			@Override
			protected View getRealView(int position, View convertView,
					ViewGroup parent) {
				PublicFacilityInfo facility = getItem(position);
				ViewHolderWithPicture vh;
				// A recycled row without a holder tag is inflated afresh, while a tagged one
				// reuses the child views its holder already looked up.
				if (convertView == null || convertView.getTag() == null) {
					vh = new ViewHolderWithPicture();
					convertView = LayoutInflater.from(PublicFacilityListFragment.this.mContext).inflate(
							R.layout.item_comm_list_with_picture, null);
					vh.textTitle = (TextView) convertView
							.findViewById(R.id.item_title);
					vh.textCreateDate = (TextView) convertView
							.findViewById(R.id.item_time);
					vh.textContent = (TextView) convertView
							.findViewById(R.id.item_content);
					vh.imgPicture = (ImageView) convertView
							.findViewById(R.id.item_picture);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolderWithPicture) convertView.getTag();
				}
				// For a null item the row is returned unchanged, so a recycled view keeps its
				// previous text and image.
				if (facility != null) {
					vh.textTitle.setText(CommUtils
							.decode(facility.vallage_public_name));
					vh.textContent.setText(CommUtils
							.decode(facility.vallage_public_detail));
					// The row's time slot shows the village name.
					vh.textCreateDate.setText(CommUtils
							.decode(facility.vallage_name));
					// Only the first picture is loaded, at its max_pic_path; an item with no
					// pictures passes an empty string instead.
					ImageLoader
							.getInstance()
							.displayImage(
									facility.pic_path.size() <= 0 ? ""
											: facility.pic_path.get(0).max_pic_path,
									vh.imgPicture,
									BitmapTools.options_list_item_picture);
				}
				return convertView;
			}
		};
	}

	@Override
	protected List<PublicFacilityInfo> parseList(BaseBeanWithList result) {
		return result.vallagePublicInfo;
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		PropertyUserInfo userInfo = CommUtils
				.getPropertyUserInfo(mContext);
		JSONObject jsonObject = new JSONObject();
		// Without a stored user the body is an empty JSON object, but the request is still built
		// for the same URL.
		if (userInfo != null) {
			JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		}
		RequestURLAndParamsBean requestParams = new RequestURLAndParamsBean(
				CommonURL.getVallagePublic, jsonObject,
				mHandler);
		return requestParams;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position) {
		PublicFacilityInfo facility = (PublicFacilityInfo) parent.getAdapter()
				.getItem(position);
		Bundle bundle = new Bundle();
		// "key1" is the key that PublicFacilityDetailFragment.bindView reads back.
		bundle.putSerializable("key1", facility);
		SimpleBackPage page = SimpleBackPage.PROPERTY_PUBLIC_DETAIL_FACILITY;
		UIHelper.showSimpleBack(mContext, page, bundle);
	}

	@Override
	protected void initTitle() {
		setTitleLeftAndRight(getResources().getString(
				R.string.actionbar_title_property_public_facility));
	}

	@Override
	protected void handleTitleBarRightButtonEvent() {
		PropertyUserInfo user = CommUtils
				.getPropertyUserInfo(mContext);
		// Only the exact string "0" blocks access; any other value, null included, opens the add
		// page.
		if ("0".equals(user.is_operation)) {
			CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
		} else {
			UIHelper.showSimpleBack(mContext,
					SimpleBackPage.PROPERTY_PUBLIC_FACILITYE_ADD);
		}
	}

	/**
	 * EventBus calls this on the main thread for every posted String. Only the exact flag
	 * "PublicFacilityListFragment" sends a fresh request, so posting that string reloads this
	 * list.
	 */
	public void onEventMainThread(String flag) {
		if ("PublicFacilityListFragment".equals(flag)) {
			sendRequestData("default");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
