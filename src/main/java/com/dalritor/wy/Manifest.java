/*
 * Holds the permission name string as a constant inside a nested permission class.
 */
package com.dalritor.wy;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalritor.wy.permission.JPUSH_MESSAGE";
    }
}
