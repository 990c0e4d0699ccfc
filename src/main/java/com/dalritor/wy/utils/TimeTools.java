/*
 * Turns a server time field into display text, either a "yyyy-MM-dd HH:mm" stamp or a relative
 * phrase. Both paths go through parse, which accepts an all-digit timestamp or the server's
 * date-time string. Both return the input unchanged when parse gives null.
 */
package com.dalritor.wy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器时间的显示工具类。
 * 服务器的时间字段可以是时间戳（纯数字，13位毫秒或10位秒），也可以是"yyyy-MM-dd HH:mm:ss"格式的字符串；
 * 无法解析时原样返回。
 */
public class TimeTools {
	private static final String FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_SHOW = "yyyy-MM-dd HH:mm";
	private static final String FORMAT_DAY = "yyyy-MM-dd";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 服务器时间转成显示用的"yyyy-MM-dd HH:mm"
	 */
	public static String strTimeToString(String strTime) {
		Date date = parse(strTime);
		if (date == null) {
			return strTime;
		}
		return new SimpleDateFormat(FORMAT_SHOW).format(date);
	}

	/**
	 * 服务器时间转成相对当前的描述：刚刚、N分钟前、N小时前、N天前，30天以上显示日期
	 */
	public static String getDescriptionTimeFromTimestampStrTime(String strTime) {
		Date date = parse(strTime);
		if (date == null) {
			return strTime;
		}
		// Integer division floors each unit: 90 minutes, 5,400,000 ms, shows as 1 hour. A time in
		// the future makes diff negative and lands in the first branch.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		// From exactly 30 days on, the plain yyyy-MM-dd date is shown.
		return new SimpleDateFormat(FORMAT_DAY).format(date);
	}

	private static Date parse(String strTime) {
		if (strTime == null || strTime.length() == 0) {
			return null;
		}
		if (strTime.matches("\\d+")) {
			// A digit string too long for a long makes Long.parseLong throw NumberFormatException,
			// which parse does not catch.
			long time = Long.parseLong(strTime);
			// 10位及以下按秒计
			if (strTime.length() <= 10) {
				// For example, "120" becomes 120,000 ms, while a 13-digit value is already in
				// milliseconds and is left as is.
				time = time * 1000;
			}
			return new Date(time);
		}
		try {
			return new SimpleDateFormat(FORMAT_SERVER).parse(strTime);
		} catch (ParseException e) {
			return null;
		}
	}
}
