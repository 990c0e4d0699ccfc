/*
 * Passes intercept checks to ViewPager unchanged, except when they throw IllegalArgumentException.
 * In that case, returning false leaves the touch stream with the child, such as a zoomable
 * PhotoView.
 */
package com.dalritor.wy.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager。多指缩放时ViewPager的onInterceptTouchEvent可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常并不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
