/*
 * Lists the service staff of the logged-in user's village, loaded from the server and refreshed
 * only by pulling down from the top. BaseListFragment drives the loading: getRequestURLAndParams
 * builds the request, parseList takes vallageUserInfo from the response, and the adapter renders
 * each row. Tapping a row's edit area or the title bar's right button opens the edit or add page
 * unless the user's is_operation is "0". The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy. While it is registered, a posted string equal to its own
 * class name triggers a reload, which is how the edit page asks for a refresh.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.PropertyServicePersonalInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class PropertyServicePersonalListFragment extends
		BaseListFragment<PropertyServicePersonalInfo> {

	private static final String CACHE_KEY_PREFIX = "property_service_personal_list";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; between the two calls, posted strings reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected ListBaseAdapter<PropertyServicePersonalInfo> getListAdapter() {
		// Rows reuse convertView through a HolderView stored as its tag, so findViewById runs only
		// when a row view is first built.
		return new ListBaseAdapter<PropertyServicePersonalInfo>() {

			@Override
			protected View getRealView(int position, View convertView,
					ViewGroup parent) {
				final PropertyServicePersonalInfo item = getItem(position);
				HolderView holder = null;
				// Both null and untagged views are rebuilt, so a view handed in without a
				// HolderView tag is never cast.
				if (convertView == null || convertView.getTag() == null) {
					holder = new HolderView();
					convertView = LayoutInflater.from(PropertyServicePersonalListFragment.this.mContext).inflate(
							R.layout.pp_item_property_service_personal, null);
					holder.divider = convertView
							.findViewById(R.id.pp_psp_divider);
					holder.textName = (TextView) convertView
							.findViewById(R.id.pp_psp_personal_name);
					holder.textJob = (TextView) convertView
							.findViewById(R.id.pp_psp_postion);
					holder.textMoblie = (TextView) convertView
							.findViewById(R.id.pp_psp_moblie);
					holder.textAge = (TextView) convertView
							.findViewById(R.id.pp_psp_age);
					holder.textIdcard = (TextView) convertView
							.findViewById(R.id.pp_psp_id_card);
					holder.layoutEdit = (RelativeLayout) convertView
							.findViewById(R.id.pp_psp_layout_edit);
					convertView.setTag(holder);
				} else {
					holder = (HolderView) convertView.getTag();
				}

				// The first row hides its divider and every later row shows one. Both branches set
				// visibility because a recycled view keeps whatever it had last.
				if (position == 0) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}

				holder.textName.setText(CommUtils.decode(item
						.vallage_user_name));
				holder.textJob.setText(CommUtils.decode(item
						.vallage_user_job));
				// Unlike name and job, mobile, age and ID card are shown without decode.
				holder.textMoblie.setText(item.vallage_user_mobile);
				holder.textAge.setText(item.vallage_user_age);
				holder.textIdcard.setText(item.vallage_user_id_card);
				// A new listener is set on each bind so that it captures the item at this
				// position, not one from the row the view last showed.
				holder.layoutEdit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Permission is read at tap time from the stored user info. is_operation
						// "0" blocks; any other value, null included, opens the edit page with the
						// item under "key1".
						PropertyUserInfo userInfo = CommUtils
								.getPropertyUserInfo(PropertyServicePersonalListFragment.this.mContext);
						if ("0".equals(userInfo.is_operation)) {
							CommUtils.showToast(PropertyServicePersonalListFragment.this.mContext,
									"您没有操作权限，请联系您的管理员");
						} else {
							Bundle bundle = new Bundle();
							bundle.putSerializable("key1", item);
							UIHelper.showSimpleBack(PropertyServicePersonalListFragment.this.mContext,
									SimpleBackPage.PROPERTY_SERVICE_PERSONAL_EDIT,
									bundle);
						}
					}
				});

				return convertView;
			}

			class HolderView {
				View divider;
				TextView textName, textJob, textMoblie, textAge, textIdcard;
				RelativeLayout layoutEdit;
			}

		};
	}

	@Override
	protected List<PropertyServicePersonalInfo> parseList(
			BaseBeanWithList response) {
		// The list is returned as the response holds it, so a null field reaches the base class as
		// null.
		return response.vallageUserInfo;
	}

	@Override
	public String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}

	@Override
	protected boolean isNeedListViewFooter() {
		// No list footer; with PULL_FROM_START the list offers refresh from the top only.
		return false;
	}

	/**
	 * The request is scoped to the user's own vallage_id and sends the user id and device id;
	 * mHandler from the base class goes along with the URL and parameters.
	 */
	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		JSONObject json = new JSONObject();
		JsonHelper.put(json, "vallage_id", userInfo.vallage_id);
		JsonHelper.put(json, "userid", userInfo.user_id);
		JsonHelper.put(json, "uuid", CustomApplication.getDeviceId_2());
		RequestURLAndParamsBean bean = new RequestURLAndParamsBean(
				CommonURL.getVallageUserInfo, json, mHandler);
		return bean;
	}

	@Override
	protected void setPullToRefreshMode(PullToRefreshListView pulltorefresh) {
		pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Uses the same title rule as the edit page: "0" and "1" choose the label, and other values
	 * set none here.
	 */
	@Override
	protected void initTitle() {
		PropertyUserInfo info = CommUtils.getPropertyUserInfo(mContext);
		if ("0".equals(info.user_type)) {
			setTitleLeftAndRight("物业服务人员");
		} else if ("1".equals(info.user_type)) {
			setTitleLeftAndRight("社区服务人员");
		}

	}

	/**
	 * The right title button opens the add page under the same is_operation check as row edits.
	 */
	@Override
	protected void handleTitleBarRightButtonEvent() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		if ("0".equals(userInfo.is_operation)) {
			CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
		} else {
			UIHelper.showSimpleBack(mContext,
					SimpleBackPage.PROPERTY_SERVICE_PERSONAL_ADD);
		}
	}

	/**
	 * EventBus calls this on the main thread for every posted String. Only the value matching this
	 * class name reloads, passing "default" to sendRequestData.
	 */
	public void onEventMainThread(String flag) {
		if ("PropertyServicePersonalListFragment".equals(flag)) {
			sendRequestData("default");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
