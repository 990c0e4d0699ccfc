/*
 * Builds a bottom-anchored choice menu entirely in code: a rounded white block of options above a
 * separate rounded Cancel button, shown in a full-width Dialog. Calls must go in order: builder
 * creates the views and the Dialog, the setters and addSheetItem configure it, and show turns the
 * collected items into rows and displays it. Tapping an option runs its listener with the option's
 * 1-based position, then dismisses; Cancel only dismisses.
 */
package com.dalritor.wy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.wy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单（仿iOS ActionSheet）
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(...).show();
 * 界面全部在代码中构建：上面一组选项，下面一个“取消”按钮。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Container for the option rows; setSheetItems fills it, builder leaves it empty.
     */
    private LinearLayout lLayoutContent;
    /**
     * Stays null until the first addSheetItem call.
     */
    private List<SheetItem> sheetItemList;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框及其界面，必须在其他方法之前调用
     */
    public ActionSheetDialog builder() {
        // All sizes go through dp2px: at density 3.0 the 8 dp padding is 24 px and each 45 dp row
        // is 135 px.
        int padding = dp2px(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        // 选项容器
        lLayoutContent = new LinearLayout(context);
        lLayoutContent.setOrientation(LinearLayout.VERTICAL);
        lLayoutContent.setBackgroundDrawable(roundBackground());
        root.addView(lLayoutContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 取消按钮
        TextView txtCancel = createItemView("取消", Color.parseColor("#037BFF"));
        txtCancel.setBackgroundDrawable(roundBackground());
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45));
        // The top margin opens an 8 dp gap between the options block and Cancel.
        cancelParams.topMargin = padding;
        root.addView(txtCancel, cancelParams);

        dialog = new Dialog(context, R.style.dialogFloating);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Gravity LEFT|BOTTOM with x and y at 0 and the width set to the screen width pins the
        // window to the bottom edge across the full width.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Both setters use dialog, so they throw NullPointerException if builder has not run yet.
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  选项文字
     * @param color    选项文字颜色
     * @param listener 点击回调，which为选项序号，从1开始
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
            OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        // Items keep the order they were added in, and that order sets both their place on screen
        // and their which value.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Items become views only here, and setSheetItems appends on every call, so a second show
        // on the same instance adds the rows again. At least one addSheetItem is needed first, or
        // sheetItemList is still null.
        setSheetItems();
        dialog.show();
    }

    /** 把选项加入容器，选项之间用细线分隔 */
    private void setSheetItems() {
        // i runs from 1 to n to give 1-based which values, while the list is read at i - 1.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);

            // A 1 px line goes before every item except the first, so three items get two lines.
            if (i > 1) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DADADA"));
                lLayoutContent.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            TextView textView = createItemView(sheetItem.name,
                    Color.parseColor(sheetItem.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss and must be non-null, since it is
                    // called without a check.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45)));
        }
    }

    private TextView createItemView(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(18);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp2px(5));
        return drawable;
    }

    private int dp2px(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 45 dp at density 1.5 is 67.5, plus 0.5
        // gives 68.
        return (int) (dp * density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based position of the tapped option.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color,
                OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /** 选项文字颜色 */
    public enum SheetItemColor {
        /**
         * Only Blue exists; setSheetItems parses its hex string as the option's text colour.
         */
        Blue("#037BFF");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
