/*
 * Fragment version of the tab-pager screen. onCreateView inflates the layout and calls initTitle.
 * onViewCreated then finds the strip and the pager, lets the subclass style the strip, and builds
 * an adapter on the child fragment manager before asking the subclass for tabs.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ViewPageFragmentAdapter;
import com.dalritor.wy.view.PagerSlidingTabStrip;

/**
 * 带滑动标签的多页面Fragment：标题栏、标签栏、ViewPager，各页为子Fragment。
 * 顺序：initTitle → setSlidingBlock(mTabStrip) → onSetupTabAdapter(adapter)，
 * 所以onSetupTabAdapter中可以使用mTabStrip和标题栏按钮。
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.activity_base_viewpage_fragment, container, true);
        initTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // Runs before the adapter exists, so a sliding block set here is in place before any tab
        // is added.
        setSlidingBlock(mTabStrip);

        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than in the activity.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        // mTabsAdapter is assigned before this call, so subclasses may use either the field or the
        // parameter.
        onSetupTabAdapter(mTabsAdapter);
    }

    /**
     * 加入各页（标签）
     */
    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

    /**
     * fragment标题初始化
     */
    protected abstract void initTitle();

    /**
     * 设置标签栏的滑块，子类覆盖
     */
    protected void setSlidingBlock(PagerSlidingTabStrip mTabStrip) {
    }
}
