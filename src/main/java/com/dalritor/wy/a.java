package com.dalritor.wy;

/**
 * Holds only a constant with the same name and value as BuildConfig.DEBUG.
 */
public final class a {
    /**
     * Constant false, so branches guarded by it are compiled away in callers.
     */
    public static final boolean DEBUG = false;
}
