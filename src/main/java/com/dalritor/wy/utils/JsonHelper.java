/*
 * Puts a value into a JSONObject, printing a JSONException instead of throwing it; org.json raises
 * one for a null key or a NaN or infinite number.
 */
package com.dalritor.wy.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject辅助类：put时吞掉JSONException，调用处不必写try/catch。
 */
public class JsonHelper {

	public static void put(JSONObject jsonObject, String key, Object value) {
		try {
			jsonObject.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
