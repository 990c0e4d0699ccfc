/*
 * Provides where camera and crop output go: a File under a fixed folder on external storage, and a
 * new MediaStore image row whose Uri a crop can write into. cropImageUri is a static field, so
 * readers see whichever Uri was stored last.
 */
package com.dalritor.wy.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 拍照、裁剪用的图片文件工具类
 */
public class ImageUtil {
	/** 裁剪输出的图片地址，由PictureAddFragment在裁剪和上传之间共用 */
	public static Uri cropImageUri;

	/** 拍照图片保存的目录 */
	private static final String IMAGE_DIR = "dalritor_wy/images";

	/**
	 * 在SD卡的图片目录下创建文件（只确保目录存在，不创建文件本身），供相机写入
	 */
	public static File createFile(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	/**
	 * 在系统媒体库中新建一条图片记录，返回其Uri，用作裁剪的输出地址。
	 * 有SD卡时放外部存储，否则放内部存储。
	 */
	public static Uri createImagePathUri(Activity activity) {
		long time = System.currentTimeMillis();
		// The display name is 15 characters in yyyyMMdd_HHmmss form, so two calls within the same
		// second get the same name.
		String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time));
		// Capacity 3 matches the three columns put below.
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
		values.put(MediaStore.Images.Media.DATE_TAKEN, time);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// ContentResolver.insert may return null when the provider does not create the row,
			// and that null is handed to the caller.
			return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return activity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		}
	}
}
