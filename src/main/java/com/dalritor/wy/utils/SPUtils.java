/*
 * Reads and writes String and Boolean values in one private SharedPreferences file. The type of
 * the value, or of the default, picks the accessor.
 */
package com.dalritor.wy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具类，所有数据保存在同一个文件中。
 * 取值时按默认值的类型选择读取方法。
 */
public class SPUtils {
	/** 保存在手机里面的文件名 */
	public static final String FILE_NAME = "share_data";

	/**
	 * 保存数据，按值的类型选择写入方法（String、Boolean）
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		}
		// commit writes synchronously. A value of any other type writes nothing, but commit still
		// runs.
		editor.commit();
	}

	/**
	 * 读取数据，按默认值的类型选择读取方法（String、Boolean）
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		}
		// Every default that is not a String is cast to Boolean, so a default of any other type
		// throws ClassCastException.
		return sp.getBoolean(key, (Boolean) defaultObject);
	}
}
