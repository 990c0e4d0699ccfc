/*
 * Hosts two tabs of OwnerInfoListFragment, unaudited and audited, for one seat and unit passed in
 * by the caller. Both tabs get the same location and village and differ only in the status string.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ViewPageFragmentAdapter;
import com.dalritor.wy.view.PagerSlidingTabStrip;

/**
 * 业主信息列表
 */
public class OwnerInfoFragment extends BaseViewPagerFragment {
	String seat="";
	String unit="";
	String valageid="";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		// The incoming keys key1 to key3 hold seat, unit and village id. Each tab receives them
		// shifted to key2 to key4 so that key1 can carry the status.
		seat=bundle.getString("key1");
		unit=bundle.getString("key2");
		valageid=bundle.getString("key3");
	}
	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		adapter.setSlideTabStyle(ViewPageFragmentAdapter.SlideTabStyle.BULUE);
		Bundle bundle=new Bundle();
		// Status "0" marks the unaudited tab and "1" the audited one. The list fragment appends it
		// to its cache key, giving owner_info_list_0 and owner_info_list_1.
		bundle.putString("key1", "0");
		bundle.putString("key2", seat);
		bundle.putString("key3", unit);
		bundle.putString("key4",valageid);
		adapter.addTab("未审核", "owner_info_no_audit", OwnerInfoListFragment.class, bundle);
		Bundle bundle2=new Bundle();
		bundle2.putString("key1", "1");
		bundle2.putString("key2", seat);
		bundle2.putString("key3", unit);
		bundle2.putString("key4",valageid);
		adapter.addTab("已审核", "owner_info_audited", OwnerInfoListFragment.class, bundle2);
	}

	@Override
	protected void initTitle() {
		setTitleLeft(getResources().getString(R.string.actionbar_title_property_owner_info));
	}

	protected void setSlidingBlock(PagerSlidingTabStrip mTabStrip) {
		mTabStrip.setSlidingBlockDrawable(getResources().getDrawable(
				R.drawable.image_sliding_block_blue));
	}
}
