/*
 * Saves and loads one Serializable object per file in the app's cache directory, using Java object
 * serialization. The file name passed in is the cache key. saveObject replaces any earlier file
 * for that key, and readObject returns null when the file is absent or cannot be read back.
 */
package com.dalritor.wy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.dalritor.wy.application.CustomApplication;

/**
 * 列表数据的序列化缓存，文件放在应用的缓存目录下，文件名即缓存的key。
 */
public class CacheManager {

	private static File getCacheFile(String cachefile) {
		return new File(CustomApplication.context.getCacheDir(), cachefile);
	}

	/**
	 * 缓存文件是否存在
	 */
	public static boolean isExistDataCache(String cachefile) {
		return getCacheFile(cachefile).exists();
	}

	/**
	 * 保存对象
	 *
	 * @return 保存成功返回true
	 */
	public static boolean saveObject(Serializable ser, String file) {
		ObjectOutputStream oos = null;
		try {
			// FileOutputStream creates the file or truncates an existing one, so each save
			// replaces the previous entry for the key.
			oos = new ObjectOutputStream(new FileOutputStream(getCacheFile(file)));
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 读取对象，文件不存在或读取失败返回null
	 */
	public static Serializable readObject(String file) {
		// Checking first avoids printing a FileNotFoundException for a key that was never saved.
		if (!isExistDataCache(file)) {
			return null;
		}
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(getCacheFile(file)));
			return (Serializable) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
