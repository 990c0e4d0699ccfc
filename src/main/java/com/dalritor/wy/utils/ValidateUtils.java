/*
 * Checks a mobile number by shape only: 11 digits with a leading 1 and a second digit from 3 to 9,
 * so a number starting 12 fails.
 */
package com.dalritor.wy.utils;

import java.util.regex.Pattern;

/**
 * 格式校验工具类
 */
public class ValidateUtils {
	/** 11位手机号码：1开头，第二位3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为11位手机号码
	 */
	public static boolean isMobile(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}
}
