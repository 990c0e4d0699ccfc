/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves: only the members this app
 * calls. Nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method is empty here; the Umeng SDK records sessions and pages.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
