/*
 * Stand-in for the Alibaba OSS 1.x Android SDK, which no registry here serves: only the members
 * this app calls. Uploads are copied into a local folder instead of being sent to OSS.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An object in a bucket. An upload copies the local file to &lt;root&gt;/&lt;bucket&gt;/&lt;objectKey&gt;,
 * where root is the system property "oss.root" (default: the folder "oss" in java.io.tmpdir).
 */
public class OSSFile {

    private final OSSBucket bucket;
    private final String objectKey;
    private String uploadFilePath;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /**
     * @throws FileNotFoundException when filePath names no file
     */
    public void setUploadFilePath(String filePath, String contentType) throws FileNotFoundException {
        // contentType is ignored here; the OSS SDK stores it as the object's Content-Type.
        if (!new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
        this.uploadFilePath = filePath;
    }

    /**
     * Copies the file on a new thread, then calls onProgress and onSuccess, or onFailure when the
     * copy fails.
     */
    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(uploadFilePath);
                try {
                    copy(source, targetFile());
                } catch (IOException e) {
                    callback.onFailure(objectKey, new OSSException(e));
                    return;
                }
                int size = (int) source.length();
                // Here progress is reported once, with the full size, after the copy; the OSS SDK
                // reports it as the bytes go out.
                callback.onProgress(objectKey, size, size);
                callback.onSuccess(objectKey);
            }
        }).start();
    }

    private File targetFile() {
        String root = System.getProperty("oss.root");
        File rootDir = root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "oss");
        return new File(new File(rootDir, bucket.getBucketName()), objectKey);
    }

    private static void copy(File source, File target) throws IOException {
        // A folder that could not be made shows up as an IOException from FileOutputStream.
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
