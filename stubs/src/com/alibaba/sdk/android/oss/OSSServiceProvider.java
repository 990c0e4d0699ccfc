/*
 * Stand-in for the Alibaba OSS 1.x Android SDK, which no registry here serves: only the members
 * this app calls. Uploads are copied into a local folder instead of being sent to OSS.
 */
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {

    private static final OSSService service = new OSSService();

    private OSSServiceProvider() {
    }

    public static OSSService getService() {
        return service;
    }
}
