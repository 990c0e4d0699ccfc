/*
 * Formats and parses dates with SimpleDateFormat patterns, and counts the calendar days between
 * two millisecond times in the device's default time zone.
 */
package com.dalritor.wy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
	/** 时间日期格式：年-月-日 */
	public static final String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * 按格式取当前日期的字符串
	 */
	public static String getCurrentDate(String format) {
		// A new SimpleDateFormat is made per call because instances are not thread-safe, so none
		// is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	/**
	 * 按格式把字符串解析成日期，解析失败返回null
	 */
	public static Date getDateByFormat(String strDate, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 两个时间相差的天数（date1 - date2），只按日历日计算，不看时分秒。
	 * date1在date2之后为正，同一天为0，之前为负。
	 */
	public static int getOffectDay(long date1, long date2) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(date2);
		// Zeroing the time of day first makes 00:30 on one day and 23:50 the day before count as 1
		// day apart, though only 40 minutes separate them.
		clearTime(calendar1);
		clearTime(calendar2);
		// 四舍五入，避开夏令时造成的一小时误差
		return (int) Math.round((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
	}

	private static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}
}
