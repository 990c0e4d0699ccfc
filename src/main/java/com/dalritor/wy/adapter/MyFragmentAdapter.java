/*
 * Pages a ViewPager through a caller-owned list of fragments, returning the element at each
 * position and the list size as the count.
 */
package com.dalritor.wy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面就是传入List中的Fragment
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

	protected FragmentManager fm;
	protected List<Fragment> list;

	public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.fm = fm;
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		// Follows the list's size at each call.
		return list.size();
	}
}
