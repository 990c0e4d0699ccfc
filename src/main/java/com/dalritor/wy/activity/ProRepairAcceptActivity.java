/*
 * Shows repair requests in two swipeable tabs, both served by RepairAccpteListFragment and told
 * apart only by the key1 argument: "0" for the unaccepted tab and "2" for the accepted one.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;

import com.dalritor.wy.adapter.ViewPageFragmentAdapter;
import com.dalritor.wy.fragment.RepairAccpteListFragment;

/**
 * 报修受理列表
 */
public class ProRepairAcceptActivity extends BaseViewPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("报修受理");
	}

	@Override
	protected int getVersionType() {
		return 2;
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {

		adapter.setSlideTabStyle(ViewPageFragmentAdapter.SlideTabStyle.BULUE);

		// Each tab gets its own Bundle so the two fragments receive different key1 values.
		Bundle bundle1 = new Bundle();
		bundle1.putString("key1", "0");
		adapter.addTab("未受理", "accpeted",
				RepairAccpteListFragment.class, bundle1);
		Bundle bundle2 = new Bundle();
		bundle2.putString("key1", "2");
		adapter.addTab("已受理", "no_accept",
				RepairAccpteListFragment.class, bundle2);

	}
}
