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
	 * 保存数据，按值的类型选择写入方法（String、Integer、Boolean、Float、Long，其他类型按toString保存）
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, String.valueOf(object));
		}
		editor.commit();
	}

	/**
	 * 读取数据，按默认值的类型选择读取方法；默认值类型不支持时返回null
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return null;
	}
}
