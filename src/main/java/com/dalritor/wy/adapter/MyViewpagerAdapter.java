/*
 * Pages a ViewPager through a list whose elements are the page views themselves. instantiateItem
 * attaches a view and lets the subclass fill it, and destroyItem detaches it.
 */
package com.dalritor.wy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View列表为页面的PagerAdapter，页面加入ViewPager后由initView填充内容
 */
public abstract class MyViewpagerAdapter<T> extends PagerAdapter {

	protected List<T> mList;

	public MyViewpagerAdapter(List<T> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Elements must be Views; any other type fails this cast.
		View view = (View) mList.get(position);
		container.addView(view);
		initView(container, position, view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	protected abstract void initView(ViewGroup container, int position, View view);
}
