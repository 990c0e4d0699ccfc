/*
 * Stand-in for the Alibaba OSS 1.x Android SDK, which no registry here serves: only the members
 * this app calls. Uploads are copied into a local folder instead of being sent to OSS.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * Called on the upload's background thread, not on the main thread.
 */
public interface SaveCallback {

    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
