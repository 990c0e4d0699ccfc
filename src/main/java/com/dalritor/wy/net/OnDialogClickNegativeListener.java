package com.dalritor.wy.net;

/**
 * 对话框点击事件监听器
 */
public abstract class OnDialogClickNegativeListener {

    /**
     * 对话框点击否定按钮的事件监听
     */
    public abstract void onDialogClickNegative();

}
