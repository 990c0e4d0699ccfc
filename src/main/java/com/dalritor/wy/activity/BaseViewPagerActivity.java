/*
 * Builds a screen with a tab strip above a ViewPager. onCreate inflates the layout, finds both
 * views and gives the strip its sliding block. It then creates the adapter, which links the pager
 * and the strip, and hands that adapter to the subclass so it can add pages.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ViewPageFragmentAdapter;
import com.dalritor.wy.view.PagerSlidingTabStrip;

/**
 * 带滑动标签的多页面Activity：标题栏下为标签栏，再下为ViewPager。
 * 子类在onSetupTabAdapter中用adapter.addTab加入各页。
 */
public abstract class BaseViewPagerActivity extends BaseActivity {

	protected PagerSlidingTabStrip mTabStrip;
	protected ViewPager mViewPager;
	protected ViewPageFragmentAdapter mTabsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_viewpage_fragment);

		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTabStrip.setSlidingBlockDrawable(getResources().getDrawable(R.drawable.image_sliding_block_blue));

		mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
		// Called last, so subclasses can rely on mTabStrip, mViewPager and mTabsAdapter all being
		// set when they add tabs.
		onSetupTabAdapter(mTabsAdapter);
	}

	/**
	 * 加入各页（标签）
	 */
	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

	/**
	 * 版本类型（与BaseFragment.versionType的取值一致，子类都返回2）
	 */
	protected abstract int getVersionType();
}
