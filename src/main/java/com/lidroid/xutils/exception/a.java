/*
 * Checked exception that only extends Exception: its constructors hand message and cause to
 * Exception's matching constructors, and the no-argument one sets neither.
 */
package com.lidroid.xutils.exception;

public class a extends Exception {
    private static final long serialVersionUID = 1;

    public a(Throwable cause) {
        super(cause);
    }

    public a(String detailMessage) {
        super(detailMessage);
    }

    public a(String message, Throwable throwable) {
        super(message, throwable);
    }

    public a() {
    }
}
