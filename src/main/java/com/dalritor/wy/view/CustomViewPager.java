/*
 * A ViewPager that neither intercepts nor consumes touches, so swipes never change pages. Only
 * setCurrentItem calls switch pages, while child views still receive their touch events.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手势滑动的ViewPager，只能通过setCurrentItem切换页面（主页底部的单选按钮切换）
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸事件全部交给子View
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动
        return false;
    }
}
