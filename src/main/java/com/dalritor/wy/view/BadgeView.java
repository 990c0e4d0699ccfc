/*
 * Wraps a target view and a small red rounded text badge together in a new FrameLayout, and puts
 * that container in the target's old place in its parent. The constructor styles the badge first,
 * then applyTo does the swap, and the badge starts hidden.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：附着在目标View的右上角，创建后默认隐藏，setText后setVisibility(VISIBLE)即可显示。
 * 构造时会把目标View从父容器中取出，放进一个FrameLayout，再把FrameLayout放回原位置，
 * 并沿用目标View原来的LayoutParams，所以目标的尺寸和位置不变。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 2, 5*2+0.5 = 10.5 gives 10 px of
        // horizontal padding, and 1*2+0.5 = 2.5 gives 2 px of vertical padding.
        int paddingH = (int) (5 * density + 0.5f);
        int paddingV = (int) (1 * density + 0.5f);

        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
        setVisibility(View.GONE);

        applyTo(target);
    }

    private void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The target must already sit in a ViewGroup parent, because the cast and indexOfChild
        // below rely on it.
        ViewGroup group = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());

        // The index is read before removal so the container goes in at exactly the target's former
        // position with its LayoutParams.
        int index = group.indexOfChild(target);
        group.removeView(target);
        group.addView(container, index, lp);

        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.TOP));
    }
}
