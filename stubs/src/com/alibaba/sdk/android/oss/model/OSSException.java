/*
 * Stand-in for the Alibaba OSS 1.x Android SDK, which no registry here serves: only the members
 * this app calls. Uploads are copied into a local folder instead of being sent to OSS.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    private static final long serialVersionUID = 1L;

    public OSSException(Exception localException) {
        super(localException);
    }
}
