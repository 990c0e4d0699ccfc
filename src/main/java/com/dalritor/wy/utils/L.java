/*
 * Logs at info level, either under the fixed app tag or under a tag the caller supplies.
 */
package com.dalritor.wy.utils;

import android.util.Log;

/**
 * Log统一管理类
 */
public class L {
	private static final String TAG = "dalritor_wy";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
