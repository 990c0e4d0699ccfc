package com.dalritor.wy;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
