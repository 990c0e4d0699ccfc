/*
 * Keeps one app-wide stack of activities so the whole app can be closed at once. Activities are
 * pushed with addActivity, and appExit finishes each one that is still open, then empties the
 * stack.
 */
package com.dalritor.wy.utils;

import java.util.Stack;

import android.app.Activity;
import android.content.Context;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 退出应用程序：结束堆栈中所有Activity
	 */
	public void appExit(Context context) {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references to the activities that were just finished.
		activityStack.clear();
	}
}
