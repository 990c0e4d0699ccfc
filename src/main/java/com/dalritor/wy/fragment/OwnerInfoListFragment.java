/*
 * Loads the owners of one seat and unit of a village for one audit status and shows them as a
 * single list without paging or pull-to-refresh. onCreate reads status, seat, unit and village id
 * from the arguments set by OwnerInfoFragment. getRequestURLAndParams sends these with the stored
 * user id, parseList returns ownerInfoList, and the adapter draws each OwnerInfo with a tappable
 * phone icon. The status goes into the cache key, so the two tabs keep separate cached lists.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.OwnerInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.utils.BitmapTools;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 业主信息列表——不分页
 */
public class OwnerInfoListFragment extends BaseListFragment<OwnerInfo> {
	private static final String CACHE_KEY_PREFIX = "owner_info_list";
	public static final int CATALOG_NO_AUDIT = 1;
	public static final int CATALOG_AUDITED = 2;

	/**
	 * These stay null when no arguments were given, and the cache key then ends in _null.
	 */
	private String status;
	private String seat;
	private String unit;
	private String vallageid;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			status =bundle.getString("key1");
			seat =bundle.getString("key2");
			unit = bundle.getString("key3");
			vallageid=bundle.getString("key4");
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// Both pull directions are turned off, which fits a list that is loaded whole rather than
		// page by page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected ListBaseAdapter<OwnerInfo> getListAdapter() {
		return new ListBaseAdapter<OwnerInfo>() {
			@Override
			protected View getRealView(int position, View convertView,ViewGroup parent) {
				final OwnerInfo info = getItem(position);
		 		OwnerInfoHolderInfo holder;
				// Rows are recycled through the holder tag. The icon listener is set again on
				// every bind because the captured info must be the current row's owner, not the
				// owner the recycled view first showed.
				if (convertView != null && convertView.getTag() != null) {
		 			holder = (OwnerInfoHolderInfo) convertView.getTag();
		 		} else {
		 			holder = new OwnerInfoHolderInfo();
		 			convertView = LayoutInflater.from(OwnerInfoListFragment.this.mContext).inflate(R.layout.pp_item_owner_info, null);
		            holder.textName =(TextView) convertView.findViewById(R.id.pp_owner_info_name);
		            holder.textMobile =(TextView) convertView.findViewById(R.id.pp_owner_info_mobile);
		            holder.textAddress = (TextView) convertView.findViewById(R.id.pp_owner_info_address);
		            holder.imgMobile=(ImageView) convertView.findViewById(R.id.pp_owner_info_img_mobile);
		            holder.imgHeader= (CircleImageView) convertView.findViewById(R.id.pp_owner_info_header);
		 			convertView.setTag(holder);
		 		}
				holder.textName.setText(CommUtils.decode(info.owner_name));
				holder.textMobile.setText(CommUtils.decode(info.owner_mobile));
				holder.textAddress.setText(CommUtils.decode(info.owner_address));
				ImageLoader.getInstance().displayImage(info.owner_head_pic, holder.imgHeader, BitmapTools.options_header);
				holder.imgMobile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This dials the raw owner_mobile value, not the decoded text shown in the
						// row.
						CommUtils.callTel(OwnerInfoListFragment.this.mContext, info.owner_mobile);
					}
				});
		        return convertView;
			}
			class OwnerInfoHolderInfo{
				TextView textName;
				TextView textMobile;
				TextView textAddress;
				ImageView imgMobile;
				CircleImageView imgHeader;
			}
		};
	}

	@Override
	protected List<OwnerInfo> parseList(BaseBeanWithList response) {
		return response.ownerInfoList;
	}

	@Override
	protected String getCacheKeyPrefix() {
		// For example, status "1" gives owner_info_list_1.
		return CACHE_KEY_PREFIX+"_"+status;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		JSONObject jsonObject = new JSONObject();
		if (userInfo != null) {
			// The village id comes from the arguments rather than the user record. All five fields
			// are added only when a stored user exists; without one the body is empty.
			JsonHelper.put(jsonObject, "vallage_id", vallageid);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
			// Seat and unit are sent through CommUtils.encode, while the village id, user id and
			// device id are sent as they are.
			JsonHelper.put(jsonObject, "seat", CommUtils.encode(seat));
			JsonHelper.put(jsonObject, "unit", CommUtils.encode(unit));
		}
		// The endpoint here is a literal name rather than a CommonURL constant.
		return new RequestURLAndParamsBean("getOwnerListByImport", jsonObject, mHandler);
	}

	@Override
	protected void initTitle() {
		setTitleLeft("业主信息");
	}

 	/**
 	 * Tapping a row does nothing; the phone icon is the only action in a row.
 	 */
 	@Override
 	public void onItemClick(AdapterView<?> parent, View view, int position) {
 	}

}
