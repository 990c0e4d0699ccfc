/*
 * Stand-in for the JPush SDK, which no registry here serves: only the members this app calls.
 * The push service is not rebuilt, so nothing is registered or sent.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /** No device is registered with a push service here, so the id is always "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Empty here, as is onPause; in the JPush SDK both feed its usage statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
