/*
 * Draws one outlined dot per ViewPager page and a filled dot that slides between them. The
 * indicator registers itself as the pager's page listener and stores the position and offset from
 * onPageScrolled, and onDraw places the filled dot from those two values. Every page event is also
 * forwarded to an optional outside listener. The page count is read from the pager's adapter on
 * each measure and draw, and is 0 without a pager or adapter.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器：每页画一个空心圆，当前页画一个实心圆，实心圆随ViewPager的滑动而移动。
 * 圆点在控件中水平、竖直居中。
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius is 4 dp, so with density 2 it is 8 px, and onDraw spaces centers 24 px apart.
        mRadius = 4 * density;

        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintStroke.setStrokeWidth(1 * density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    /** 当前页圆点的颜色 */
    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // This replaces any listener already on the pager. Outside code that needs page events
        // should register through setOnPageChangeListener on this indicator.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setViewPager must have been called first, because this drives the stored pager directly.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    /** 页面切换事件经本指示器转发给此监听 */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll, onPageScrolled already moves the dot, so only a jump without scrolling
        // (offset still 0) updates it here.
        if (mPageOffset == 0) {
            mCurrentPage = position;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }

        // 圆心间距为3倍半径
        float distance = mRadius * 3;
        float totalWidth = (count - 1) * distance;
        // Centers the row: with count 3, spacing 24 and an inner width of 200, totalWidth is 48,
        // so the dots sit at 100 - 24 = 76, then 100 and 124.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                - totalWidth / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // Shrinks the outline by half its stroke width so its outer edge lines up with the filled
        // dot's radius.
        float strokeRadius = mRadius - mPaintStroke.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * distance;
            canvas.drawCircle(cx, cy, strokeRadius, mPaintStroke);
        }

        // Mid-scroll from page 1 at offset 0.5, the filled dot goes to 76 + 1.5 * 24 = 112,
        // halfway between the second and third dots.
        float fillX = left + (mCurrentPage + mPageOffset) * distance;
        canvas.drawCircle(fillX, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        if (count > 0) {
            // The width is one diameter per dot plus one radius per gap, plus 1 px for truncation:
            // count 3 and radius 8 give 48 + 16 + 1 = 65 px.
            desiredWidth += (int) (count * 2 * mRadius + (count - 1) * mRadius + 1);
        }
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }
}
