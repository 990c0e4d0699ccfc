/*
 * Contract for an indicator that listens to a ViewPager's page changes. It can be bound with an
 * optional start page, moved to an item, given its own page listener, and refreshed when the pages
 * change.
 */
package com.dalritor.wy.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
