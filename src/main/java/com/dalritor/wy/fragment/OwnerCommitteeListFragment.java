/*
 * Shows the committee members of the logged-in user's village as a list by filling in the hooks of
 * BaseListFragment. getRequestURLAndParams builds a JSON body from the stored property user, and
 * parseList takes the committee list out of the parsed response. getCacheKeyPrefix gives a fixed
 * cache name, and the adapter binds each OwnerCommitteeInfo to a pp_item_owc row with four text
 * fields and a head picture.
 */
package com.dalritor.wy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.OwnerCommitteeInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.utils.BitmapTools;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 客户-业主委员会列表
 */ 
public class OwnerCommitteeListFragment extends BaseListFragment<OwnerCommitteeInfo> {
	/**
	 * The prefix is constant, unlike OwnerInfoListFragment, which appends its status so each tab
	 * caches separately.
	 */
	private static final String CACHE_KEY_PREFIX = "owner_committee_list";

	@Override
	protected ListBaseAdapter<OwnerCommitteeInfo> getListAdapter() {
		return new ListBaseAdapter<OwnerCommitteeInfo>() {
			@Override
			protected View getRealView(int position, View convertView,
					ViewGroup parent) {
				final OwnerCommitteeInfo info = getItem(position);
				OwcHolderView holder;
				// A recycled row is reused only when it carries a holder tag. Otherwise
				// pp_item_owc is inflated and its five views are kept in a new holder, so
				// findViewById runs once per row view rather than on every bind.
				if (convertView != null && convertView.getTag() != null) {
					holder = (OwcHolderView) convertView.getTag();
				} else {
					holder = new OwcHolderView();
					convertView = LayoutInflater.from(OwnerCommitteeListFragment.this.mContext).inflate(R.layout.pp_item_owc, null);
					holder.textName = (TextView) convertView.findViewById(R.id.pp_owc_name);
					holder.textMobile = (TextView) convertView.findViewById(R.id.pp_owc_mobile);
					holder.textJob = (TextView) convertView.findViewById(R.id.pp_owc_job);
					holder.textAddress = (TextView) convertView.findViewById(R.id.pp_owc_address);
					holder.imgHeader = (ImageView) convertView.findViewById(R.id.pp_owc_header);
					convertView.setTag(holder);
				}
				// Fields arrive encoded and go through CommUtils.decode before display. Every bind
				// overwrites all four texts and the picture, so a recycled row keeps nothing from
				// the item it showed before.
				holder.textName.setText(CommUtils.decode(info.committee_user_name));
				holder.textMobile.setText(CommUtils.decode(info.committee_user_mobile));
				holder.textJob.setText(CommUtils.decode(info.committee_user_job));
				holder.textAddress.setText(CommUtils.decode(info.committee_user_address));
				ImageLoader.getInstance().displayImage(info.committee_user_head_pic, holder.imgHeader, BitmapTools.options_header);
				return convertView;
			}

			class OwcHolderView {
				TextView textName;
				TextView textMobile;
				TextView textJob;
				TextView textAddress;
				ImageView imgHeader;
			}
		};
	}

	@Override
	protected List<OwnerCommitteeInfo> parseList(BaseBeanWithList response) {
		// The committee list is read from the vallageCommitteeInfo field of the response bean.
		return response.vallageCommitteeInfo;
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		JSONObject jsonObject = new JSONObject();
		// With no stored user the body stays an empty JSON object, and the request is still built
		// and returned.
		if (userInfo != null) {
			JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		}
		return new RequestURLAndParamsBean(CommonURL.getVallageCommittee, jsonObject, mHandler);
	}

	@Override
	protected void initTitle() {
		setTitleLeft(getResources().getString(R.string.actionbar_title_property_owner_committee));
	}

}
