/*
 * Builds a loading dialog in code: a rounded, translucent black vertical panel holding a spinner
 * and a text line, in a window with a transparent background. The constructor is private, so
 * instances come only from show(), which creates one, displays it and returns it for the caller to
 * dismiss.
 */
package com.dalritor.wy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.wy.R;

/**
 * 网络请求时的等待框：圆形进度条加“加载中”文字（R.string.loading），不可取消，由调用者dismiss
 */
public class DialogWaiting extends Dialog {

    private DialogWaiting(Context context) {
        super(context, R.style.dialogFloating);
        float density = context.getResources().getDisplayMetrics().density;
        // This is 16 dp in pixels, rounded, and half of it becomes the gap between the spinner and
        // the text.
        int padding = (int) (16 * density + 0.5f);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText(R.string.loading);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        setContentView(layout);
        // Clears the window's own background so only the rounded panel shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 创建并显示等待框
     */
    public static DialogWaiting show(Context context) {
        DialogWaiting dialog = new DialogWaiting(context);
        dialog.show();
        return dialog;
    }
}
