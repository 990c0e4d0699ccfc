/*
 * Starts SimpleBackActivity with the page's value under BUNDLE_KEY_PAGE and, when given, a Bundle
 * of fragment arguments under BUNDLE_KEY_ARGS. The one-argument form passes no arguments.
 */
package com.dalritor.wy.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.bean.SimpleBackPage;

/**
 * 界面跳转帮助类
 */
public class UIHelper {
	/** 页面值（SimpleBackPage.getValue()），SimpleBackActivity按它找到要显示的Fragment */
	public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
	/** 传给Fragment的参数 */
	public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

	/**
	 * 打开SimpleBackActivity显示page对应的Fragment
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page) {
		showSimpleBack(context, page, null);
	}

	/**
	 * 打开SimpleBackActivity显示page对应的Fragment，args作为Fragment的参数
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra(BUNDLE_KEY_PAGE, page.getValue());
		// With null args no BUNDLE_KEY_ARGS extra is added, so the receiver finds it absent rather
		// than empty.
		if (args != null) {
			intent.putExtra(BUNDLE_KEY_ARGS, args);
		}
		context.startActivity(intent);
	}
}
