/*
 * Stand-in for the Alibaba OSS 1.x Android SDK, which no registry here serves: only the members
 * this app calls. Uploads are copied into a local folder instead of being sent to OSS.
 */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {

    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }
}
