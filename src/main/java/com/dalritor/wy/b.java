package com.dalritor.wy;

/**
 * Repeats Manifest.permission.JPUSH_MESSAGE. The two strings must stay equal if both are used.
 */
public final class b {
    public static final String JPUSH_MESSAGE = "com.dalritor.wy.permission.JPUSH_MESSAGE";
}
