/*
 * Stand-in for the Alibaba OSS 1.x Android SDK, which no registry here serves: only the members
 * this app calls. Uploads are copied into a local folder instead of being sent to OSS.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {

    OSSService() {
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    /** objectKey is the name in the bucket; "/" separates virtual folders. */
    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey);
    }
}
