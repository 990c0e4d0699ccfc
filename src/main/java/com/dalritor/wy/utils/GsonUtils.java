/*
 * Wraps one shared Gson instance to turn json text into a bean or a list. Instead of throwing, it
 * returns null when the text is not valid json for the target type.
 */
package com.dalritor.wy.utils;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson解析工具类，解析失败时返回null。
 */
public class GsonUtils {
	private static Gson gson = new Gson();

	/**
	 * json字符串转成对象
	 */
	public static <T> T jsonToBean(String json, Class<T> cls) {
		try {
			// Gson also returns null for null or empty input, so callers can get null without any
			// exception.
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * json字符串转成列表，type如 new TypeToken&lt;List&lt;T&gt;&gt;(){}.getType()
	 */
	public static <T> List<T> changeGsonToList(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
