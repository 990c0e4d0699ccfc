/*
 * A horizontally scrolling row of caller-supplied tab views tied to a ViewPager. The strip becomes
 * the pager's page listener. onPageScrolled records the left page and offset, scrolls the strip
 * and redraws; onPageSelected moves the selected state; and the idle state snaps everything to the
 * current page. dispatchDraw paints the sliding block from the recorded position, and onMeasure
 * switches tabs between natural widths and equal weights. setViewPager must run before any tab is
 * clicked, and a block drawable must be set before tabs are drawn.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * ViewPager的滑动标签栏。
 * 标签由调用者（ViewPageFragmentAdapter）通过addTab加入，点击标签切换页面；
 * 当前页的标签处于selected状态，底部的滑块（setSlidingBlockDrawable）跟随页面滑动。
 * 标签总宽度小于标签栏宽度时，各标签平分宽度。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * This outside listener receives every page event after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private Drawable slidingBlockDrawable;
    /** 滑动中左侧的页面 */
    private int currentPosition;
    /**
     * The fraction of the way from currentPosition toward the next page, 0 when not scrolling.
     */
    private float currentPositionOffset;
    /** 选中的页面 */
    private int selectedPosition;
    /**
     * The last value passed to scrollTo, kept to skip repeated calls with the same target.
     */
    private int lastScrollX;
    /** 没有固定高度的滑块使用的高度 */
    private int defaultBlockHeight;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab container to at least the strip's width, which the
        // equal-weight layout in onMeasure depends on.
        setFillViewport(true);
        defaultBlockHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 关联ViewPager：标签栏成为ViewPager的页面监听，事件再转给setOnPageChangeListener设置的监听
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.setOnPageChangeListener(this);
        currentPosition = viewPager.getCurrentItem();
        currentPositionOffset = 0;
        selectedPosition = currentPosition;
        updateTabSelection();
    }

    /**
     * 加入一个标签，位置为已有标签数
     */
    public void addTab(View tab) {
        // The position is captured per tab, so tabs must be added in page order.
        final int position = tabsContainer.getChildCount();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateTabSelection();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 当前标签底部的滑块
     */
    public void setSlidingBlockDrawable(Drawable slidingBlockDrawable) {
        this.slidingBlockDrawable = slidingBlockDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int count = tabsContainer.getChildCount();
        if (count == 0 || width <= 0) {
            return;
        }
        // 标签自然宽度之和
        int tabsWidth = 0;
        boolean changed = false;
        for (int i = 0; i < count; i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // A weighted tab's measured width is its share, not its natural width, so it is
            // measured again without constraint to get the natural width back.
            if (lp.weight > 0) {
                // 已经平分过，按平分前的方式量一次（之后须重新量度）
                tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                changed = true;
            }
            tabsWidth += tab.getMeasuredWidth();
        }
        // Example: a strip width of 720 and three tabs of natural width 100 sum to 300, so each
        // gets weight 1 and about 240 px. If the sum passes 720, the tabs return to wrap_content
        // and the strip scrolls.
        boolean fill = tabsWidth <= width;
        for (int i = 0; i < count; i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            if (fill && lp.weight == 0) {
                lp.width = 0;
                lp.weight = 1;
                changed = true;
            } else if (!fill && lp.weight > 0) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.weight = 0;
                changed = true;
            }
        }
        if (changed) {
            // 标签容器的量度结果有缓存，须强制重新量度
            tabsContainer.forceLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabsContainer.getChildCount() == 0
                || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // 滑动中：滑块在当前标签和下一个标签之间按偏移量插值
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        // A drawable with no intrinsic height, such as a plain color, gets the 2 dp default.
        int blockHeight = slidingBlockDrawable.getIntrinsicHeight() > 0
                ? slidingBlockDrawable.getIntrinsicHeight() : defaultBlockHeight;
        int bottom = getHeight() - getPaddingBottom();
        // Tab bounds are relative to the container, so the container's left offset inside the
        // strip is added.
        int offsetX = tabsContainer.getLeft();
        slidingBlockDrawable.setBounds((int) left + offsetX, bottom - blockHeight,
                (int) right + offsetX, bottom);
        slidingBlockDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        if (position < tabsContainer.getChildCount()) {
            // Scrolling by the offset fraction of the current tab's width keeps the strip moving
            // in step with the page.
            scrollToChild(position, (int) (positionOffset
                    * tabsContainer.getChildAt(position).getWidth()));
        }
        invalidate();
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        if (currentPositionOffset == 0) {
            // 没有滑动过程（直接切换）时滑块直接移到选中的标签
            currentPosition = position;
        }
        updateTabSelection();
        if (delegatePageListener != null) {
            delegatePageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, the block snaps to the pager's current page and the strip scrolls
        // to it with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            currentPosition = viewPager.getCurrentItem();
            currentPositionOffset = 0;
            if (currentPosition < tabsContainer.getChildCount()) {
                scrollToChild(currentPosition, 0);
            }
            invalidate();
        }
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    /** 当前页的标签设为selected，其余取消 */
    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == selectedPosition);
        }
        invalidate();
    }

    /** 横向滚动，让当前标签保持在可见区域左侧 */
    private void scrollToChild(int position, int offset) {
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // One tab width is kept to the left of the target except at the very start. Tab 2 at left
        // 200 and width 100 with offset 0 scrolls to 100, while tab 0 at offset 0 scrolls to 0.
        if (position > 0 || offset > 0) {
            newScrollX -= tabsContainer.getChildAt(position).getWidth();
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }
}
