/*
 * Passes the text and duration straight to Toast.makeText; duration is Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.dalritor.wy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，返回的Toast由调用者show()。
 */
public class ToastUtil {

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
