/*
 * Draws 1 px grey grid lines over a GridView's cells after the children are drawn. For each
 * visible child it works out the adapter position from the first visible position. It then draws a
 * right edge unless the cell ends a row, and a bottom edge unless the cell is in the last row.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 带分隔线的GridView：每个格子的右边和下边画一条细线，最后一列不画右边线，最后一行不画下边线
 */
public class LineGridView extends GridView {

    private final Paint mLinePaint = new Paint();

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.parseColor("#DADADA"));
        mLinePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int column = getNumColumns();
        int total = getAdapter().getCount();
        // This is the first position of the last row: 10 items in 3 columns give (9 / 3) * 3 = 9,
        // so only position 9 lacks a bottom line, while positions 2, 5 and 8 lack a right line.
        int lastRowStart = (total - 1) / column * column;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int position = first + i;
            if ((position + 1) % column != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(),
                        child.getBottom(), mLinePaint);
            }
            if (position < lastRowStart) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom(), mLinePaint);
            }
        }
    }
}
