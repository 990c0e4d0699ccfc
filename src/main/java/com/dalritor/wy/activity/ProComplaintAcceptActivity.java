/*
 * Shows two tabs of the same complaint list fragment, each given a different "key1" argument in
 * its bundle, under a fixed title.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;

import com.dalritor.wy.adapter.ViewPageFragmentAdapter;
import com.dalritor.wy.fragment.ComplaintAccpteListFragment;

/**
 *  投诉受理
 */
public class ProComplaintAcceptActivity extends BaseViewPagerActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("投诉受理");
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {

		adapter.setSlideTabStyle(ViewPageFragmentAdapter.SlideTabStyle.BULUE);
		// The fragment class is the same for both tabs, so only the "key1" value ("0" or "2")
		// makes the lists differ.
		Bundle args1 = new Bundle(); args1.putString("key1","0");
		Bundle args3 = new Bundle(); args3.putString("key1","2");

		adapter.addTab("未受理","complaint_no_accept",ComplaintAccpteListFragment.class,args1);
		adapter.addTab("已受理","complaint_accepted",ComplaintAccpteListFragment.class,args3);
	}

	@Override
	protected int getVersionType() { return 2 ;}
}
