/*
 * Uploads a local file to one fixed bucket through a static OSS service and reports the result to
 * a SaveCallback. The service and bucket are created once, when the class is loaded, and every
 * upload shares them.
 */
package com.dalritor.wy.net;

import android.app.Activity;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.FileNotFoundException;

/**
 * oss上传帮助类
 */
public class OSSUploadHelper {
    private static String TAG = "GetAndUploadFileDemo";
    private static OSSService ossService = OSSServiceProvider.getService();
    /**
     * Resolved during class loading, so this service call runs before the first use of the class.
     */
    private static OSSBucket bucket = ossService.getOssBucket("example-bucket");

    /**
     * Does nothing: all state is static, so instances are not needed.
     */
    public OSSUploadHelper(Activity context){

    }

    /**
     * 在后台上传一个本地文件到bucket，fileName为在OSS上使用的文件名，
     * 可以以"/"符号进行分隔表示虚拟目录。
     */
    public static void uploadFile(final String filePath, String fileName, SaveCallback callback){
        // 指定上传到OSS的文件即在OSS上使用的文件名称
        OSSFile ossFile = ossService.getOssFile(bucket, fileName);
        // If the local file is missing, the callback's onFailure runs at once, on the calling thread.
        try {
            // 指定本地文件的上传路径
            ossFile.setUploadFilePath(filePath, "raw/binary");
            // Returns at once; the callback receives the outcome from the background upload.
            ossFile.uploadInBackground(callback);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(fileName, new OSSException(e));
        }
    }
}
