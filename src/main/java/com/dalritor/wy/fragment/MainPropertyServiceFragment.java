/*
 * Shows the property-service home screen as a grid of function tiles and opens the matching screen
 * when a tile is tapped. onCreateView inflates the layout, sets the title and injects ptrGridview.
 * onActivityCreated then calls initView, which relies on that injection having happened first.
 * initView reads the stored property user, picks a tile set by its user_type, and binds it through
 * an anonymous PropertyServiceFunctionAdapter that sizes icons to the screen width. Each tile
 * carries one of the int constants below as its tag, and the click listener maps that tag to
 * either a SimpleBackPage shown through UIHelper or a dedicated activity.
 */
package com.dalritor.wy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.EmsProOrderListActivity;
import com.dalritor.wy.activity.EmsProOrderStatisticsActivity;
import com.dalritor.wy.activity.ProComplaintAcceptActivity;
import com.dalritor.wy.activity.ProRepairAcceptActivity;
import com.dalritor.wy.activity.SelectVallageActivity;
import com.dalritor.wy.adapter.PropertyServiceFunctionAdapter;
import com.dalritor.wy.bean.GridViewItem;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.DensityUtil;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.BadgeView;
import com.dalritor.wy.view.LineGridView;

import java.util.ArrayList;
import java.util.List;

public class MainPropertyServiceFragment extends BaseFragment {
	/**
	 * Filled by ViewUtils.inject in onCreateView and null before then, so initView must not run
	 * earlier than onActivityCreated.
	 */
	@ViewInject(R.id.pulltorefresh_gridview)
	private LineGridView ptrGridview;
	
	//物业服务人员
	public static final int property_service_personal = 1;
	//物业资质
	public static final int property_aptitude = 2;
	//公共设施
	public static final int property_public_facility = 3;
	//业委会
	public static final int property_owc = 4;
	//小区信息
	public static final int property_vallage_info = 5;
	//业主信息
	public static final int property_owner_info = 6;
	//投诉受理
	public static final int property_complaint_accept = 7;
	//经理信箱
	public static final int property_manager_box = 8;
	//报修受理
	public static final int property_repair_accept = 9;
	//物业通知
	public static final int property_property_notice = 10;
	//意见征集
	public static final int property_suggest_box = 11;
	//物业费催缴
	public static final int property_payment = 12;
	//业主审核：
	public static final int property_owner_auditing = 13;
	//物业公司详情
	public static final int property_detail_info = 14;
	//资质申请
	public static final int property_aptitude_apply = 15;
	//一键开门
	public static final int property_open_door = 16;
	//订单统计
	public static final int property_statistics = 17;
	//订单
	public static final int property_order = 18;
	//业主待审核
	public static final int property_auditing_verify = 19;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = getViews(inflater, R.layout.fragment_pp_main_ps, container, false);
		this.setTitle("物业服务");
		// Binds every @ViewInject field against v, and initView depends on ptrGridview being set
		// here.
		ViewUtils.inject(this, v);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	/**
	 * Returns true to the base class hook, while the back-key handling itself lives in
	 * BaseFragment.
	 */
	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	}
	
	/**
	 * Builds the tile list from the stored user. A user_type of "0" gets sixteen tiles and "1"
	 * gets nine with community wording. Any other value gets an empty list, so the grid still
	 * receives an adapter and click listener but shows nothing. When no user is stored, the method
	 * returns without setting an adapter at all.
	 */
	public void initView(){
		final PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		if (userInfo != null) {
			List<GridViewItem> mGridViewListData = new ArrayList<GridViewItem>();
			// Comparing from the literal keeps a null user_type from throwing, since it simply
			// matches neither branch.
			if ("0".equals(userInfo.user_type)) {
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_property_info, "物业公司信息", property_detail_info));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_service_personal, "物业服务人员", property_service_personal));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_aptitude, "物业资质", property_aptitude));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_public_facility, "公共设施", property_public_facility));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_owc, "业委会", property_owc));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_vallage_info, "小区信息", property_vallage_info));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_owner_info, "业主信息", property_owner_info));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_complaint_accept, "投诉受理", property_complaint_accept));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_manager_box, "经理信箱", property_manager_box));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_repair_accept, "报修受理", property_repair_accept));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_property_notice, "物业通知", property_property_notice));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_suggest_box, "意见征集", property_suggest_box));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_payment, "物业费催缴", property_payment));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_open_door, "一键开门", property_open_door));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_order, "示例订单", property_order));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_statistics, "订单统计", property_statistics));
			}else if ("1".equals(userInfo.user_type)) {
				// These tiles reuse the same tags as the type "0" set, so one click switch serves
				// both. Only some titles differ, and "社区服务人员" still opens
				// PROPERTY_SERVICE_PERSONAL.
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_service_personal, "社区服务人员", property_service_personal));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_public_facility, "公共设施", property_public_facility));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_vallage_info, "社区信息", property_vallage_info));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_owner_info, "业主信息", property_owner_info));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_complaint_accept, "投诉受理", property_complaint_accept));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_manager_box, "社区信箱", property_manager_box));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_repair_accept, "报修受理", property_repair_accept));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_property_notice, "社区通知", property_property_notice));
				mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_suggest_box, "意见征集", property_suggest_box));
			}
			
			// Anonymous subclass so getView can size the icon and pad the title. mListData and
			// pecent come from PropertyServiceFunctionAdapter.
			final PropertyServiceFunctionAdapter mAdapter = new PropertyServiceFunctionAdapter(mContext, mGridViewListData) {
				
				@Override
				protected int getConvertViewId() {
					return R.layout.item_gridview2;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder = null;
					
					// Only newly inflated rows are sized and padded. Recycled rows keep what was
					// set on first inflation and only get a new icon and text below.
					if (convertView == null) {
						holder = new ViewHolder();
						
						convertView = View.inflate(mContext, getConvertViewId(), null);
						
						holder.ivItemIcon = (ImageView) convertView.findViewById(R.id.iv_grid1_icon);
						
						// The icon edge is the screen width divided by pecent, so with the 8.0f
						// set below a 1080 px wide screen gives 1080 / 8 = 135 px square icons.
						// The cast requires the icon's parent to be a LinearLayout.
						int iconSize = (int)(mContext.getResources().getDisplayMetrics().widthPixels / pecent);
						LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) holder.ivItemIcon.getLayoutParams();
						params.width = iconSize;
						params.height = iconSize;
						holder.ivItemIcon.setLayoutParams(params);
						
						holder.tvItemTitle = (TextView) convertView.findViewById(R.id.tv_grid1_text);
						
						// Puts 6 dp above and 15 dp below the title, converted to pixels for the
						// current screen density.
						holder.tvItemTitle.setPadding(0, DensityUtil.dip2px(mContext, 6), 0, DensityUtil.dip2px(mContext, 15));
						
						// The badge is attached to the icon once per inflated row and kept in the
						// holder, so recycled rows reuse it.
						holder.badge = new BadgeView(mContext, holder.ivItemIcon);
						
						convertView.setTag(holder);
					}else {
						holder = (ViewHolder) convertView.getTag();
					}
					
					GridViewItem item = mListData.get(position);
					
					// getId() is used as the drawable resource id, matching the first constructor
					// argument in the lists above.
					holder.ivItemIcon.setImageResource(item.getId());
					holder.tvItemTitle.setText(item.getTitle());
					
					return convertView;
				}
			};
			// Set before the grid is given the adapter, so every getView divides the screen width
			// by 8.
			mAdapter.setPecent(8.0f);
			ptrGridview.setAdapter(mAdapter);
			ptrGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Reads the item back from the adapter rather than from mGridViewListData, so
					// the tag below belongs to the tile actually tapped.
					GridViewItem item = (GridViewItem) parent.getAdapter().getItem(position);
					// One Intent is built up front but only the complaint and repair cases use it,
					// each setting its class before starting it.
					Intent mIntent = new Intent();
					// The destination comes from the item's tag, not its position, so tiles can be
					// reordered without touching this switch. Tags with no case fall to default
					// and do nothing. That includes property_open_door, which is shown to user_type
					// "0".
					switch (item.getTag()) {
					case property_service_personal:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_SERVICE_PERSONAL);
						break;
					case property_aptitude:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_APTITUDE_LIST);
						break;
					case property_public_facility:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PUBLIC_LIST_FACILITY);
						break;
					case property_owc:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_OWNER_COMMITTEE);
						break;
					case property_vallage_info:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_VALLAGE_INFO);
						break;
					case property_owner_info:
						// Owner info goes through SelectVallageActivity first, and is started from
						// the fragment rather than from mContext.
						startActivity(new Intent(mContext, SelectVallageActivity.class));
						break;
					case property_complaint_accept:
						mIntent.setClass(mContext, ProComplaintAcceptActivity.class);
						mContext.startActivity(mIntent);
						break;
					case property_manager_box:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.MANAGER_BOX_LIST);
						break;
					case property_repair_accept:
						mIntent.setClass(mContext, ProRepairAcceptActivity.class);
						mContext.startActivity(mIntent);
						break;
					case property_property_notice:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE);
						break;
					case property_suggest_box:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION);
						break;
					case property_payment:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PAYMENT_LIST);
						break;
					case property_detail_info:
						UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_DETAIL_INFO);
						break;
					case property_statistics:
						startActivity(new Intent(mContext, EmsProOrderStatisticsActivity.class));
						break;
					case property_order:
						startActivity(new Intent(mContext, EmsProOrderListActivity.class));
						break;
					default:
						break;
					}
				}
			});
		}
		
	}
}
