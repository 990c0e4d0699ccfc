/*
 * Pairs each ViewPager page with a tab. addTab stores the fragment class and arguments and adds a
 * styled TextView to the strip, and getItem builds the fragment from them on demand. The
 * constructor binds the adapter, the pager and the strip, so tabs can be added right afterwards.
 */
package com.dalritor.wy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalritor.wy.R;
import com.dalritor.wy.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 带滑动标签的ViewPager适配器：每次addTab增加一页(Fragment)和标签栏中的一个标签(sliding_tab_item)。
 * 构造时把自己设给ViewPager，并把ViewPager交给标签栏。
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * 标签文字的颜色风格
	 */
	public enum SlideTabStyle {
		BULUE(R.color.selector_slide_title_blue);

		private final int textColorRes;

		SlideTabStyle(int textColorRes) {
			this.textColorRes = textColorRes;
		}
	}

	private final Context mContext;
	protected PagerSlidingTabStrip mPagerStrip;
	private final ViewPager mViewPager;
	/**
	 * Tab order equals page order: entry i describes page i and the strip's i-th added tab.
	 */
	private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();
	private SlideTabStyle mSlideTabStyle;

	public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
		super(fm);
		mContext = pager.getContext();
		mPagerStrip = pageStrip;
		mViewPager = pager;
		mViewPager.setAdapter(this);
		mPagerStrip.setViewPager(mViewPager);
	}

	/** 在addTab之前设置，作用于之后添加的标签 */
	public void setSlideTabStyle(SlideTabStyle style) {
		mSlideTabStyle = style;
	}

	/**
	 * 增加一页
	 *
	 * @param title 标签文字
	 * @param tag   页面标识(Fragment由FragmentPagerAdapter按位置命名，这里不再使用)
	 * @param clss  页面的Fragment类
	 * @param args  作为该Fragment的arguments
	 */
	public void addTab(String title, String tag, Class<?> clss, Bundle args) {
		mTabs.add(new ViewPageInfo(clss, args));

		TextView tab = (TextView) LayoutInflater.from(mContext).inflate(R.layout.sliding_tab_item, null);
		tab.setText(title);
		// Reads mSlideTabStyle, so setSlideTabStyle must be called before the first addTab.
		tab.setTextColor(mContext.getResources().getColorStateList(mSlideTabStyle.textColorRes));
		mPagerStrip.addTab(tab);

		// Tells the pager that the count grew by one, so the new page becomes reachable.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		ViewPageInfo info = mTabs.get(position);
		// Creates a new fragment from the class name and the stored args; the class needs a public
		// no-argument constructor.
		return Fragment.instantiate(mContext, info.clss.getName(), info.args);
	}

	private static class ViewPageInfo {
		final Class<?> clss;
		final Bundle args;

		ViewPageInfo(Class<?> clss, Bundle args) {
			this.clss = clss;
			this.args = args;
		}
	}
}
