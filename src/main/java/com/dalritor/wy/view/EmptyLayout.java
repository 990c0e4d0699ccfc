/*
 * An overlay that shows one of three states (failed, loading or empty) or hides itself, chosen
 * through setErrorType. It builds a spinner and a message TextView in code. It always registers
 * itself as its own click listener, and passes a click on to the outside listener only in the
 * failed and empty states.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.wy.R;

/**
 * 列表的空页面/加载页面/错误页面，盖在列表之上
 * <ul>
 * <li>1 加载失败，点击重新加载</li>
 * <li>2 加载中</li>
 * <li>3 没有数据，点击重新加载</li>
 * <li>4 隐藏</li>
 * </ul>
 * 创建后为隐藏状态（4）。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar animProgress;
    private TextView tvError;
    /**
     * The outside callback set by setOnLayoutClickListener, called only while clickEnable is true.
     */
    private OnClickListener listener;
    private int mErrorState;
    /**
     * True in the failed and no-data states and false while loading; the hide state leaves it
     * unchanged.
     */
    private boolean clickEnable;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

        animProgress = new ProgressBar(getContext());
        addView(animProgress, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        tvError = new TextView(getContext());
        tvError.setGravity(Gravity.CENTER);
        tvError.setTextColor(Color.parseColor("#999999"));
        tvError.setTextSize(15);
        // This is 10 dp in pixels with rounding, so at density 3, 10*3+0.5 gives 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        tvError.setPadding(padding, padding, padding, padding);
        addView(tvError, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // 始终消费点击，避免加载中时点到下面的列表
        setOnClickListener(this);
        setErrorType(HIDE_LAYOUT);
    }

    @Override
    public void onClick(View v) {
        if (clickEnable && listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * 点击错误页面或无数据页面时的回调（一般为重新加载）
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public int getErrorState() {
        return mErrorState;
    }

    /**
     * @param type 1 加载失败，2 加载中，3 没有数据，4 隐藏
     */
    public void setErrorType(int type) {
        // The value is stored even when it lies outside 1 to 4, in which case the switch changes
        // nothing on screen.
        mErrorState = type;
        switch (type) {
        case NETWORK_ERROR:
            setVisibility(View.VISIBLE);
            animProgress.setVisibility(View.GONE);
            tvError.setText(R.string.error_view_load_error_click_to_refresh);
            clickEnable = true;
            break;
        case NETWORK_LOADING:
            setVisibility(View.VISIBLE);
            animProgress.setVisibility(View.VISIBLE);
            tvError.setText(R.string.error_view_loading);
            clickEnable = false;
            break;
        case NODATA:
            setVisibility(View.VISIBLE);
            animProgress.setVisibility(View.GONE);
            tvError.setText(R.string.error_view_no_data);
            clickEnable = true;
            break;
        case HIDE_LAYOUT:
            // Only the outer visibility changes here. The spinner, the text and clickEnable keep
            // their previous values, which a gone view never uses for clicks.
            setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
