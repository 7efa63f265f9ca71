package com.zenvavex.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil
{
	public static final String format_yyyyMMdd = "yyyy-MM-dd";
	
	/**
	 * 日期字符串按格式转换成秒级时间戳
	 */
	public static String getDate(String mDate, String format) {

		// Returns seconds since the epoch as a string, or null if mDate does not match format.
		// Milliseconds are truncated, e.g. 1500 ms gives "1".
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
		String timeStamp = null;
		try {
			timeStamp = String.valueOf(df.parse(mDate).getTime() / 1000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStamp;
	
	}

	/**
	 * 毫秒时间戳 格式化成 yyyy-MM-dd HH:mm:ss
	 * @param time 毫秒时间戳
	 * @return 格式化后的时间
	 */
	public static String getDateToString(long time) {

		// Uses the device's default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(time);

	}

	/**
	 * 秒数数字 格式化成 yyyy-MM-dd HH:mm:ss
	 * @param time 秒级时间戳
	 * @return 格式化后的时间
	 */
	public static String getDateToString1000(long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Converts seconds to milliseconds before formatting.
		time = time*1000;
		return dateFormat.format(time);

	}

	/**
	 * 秒数数字 格式化成 format
	 * @param time 秒级时间戳
	 * @return 格式化后的时间
	 */
	public static String getDateToString1000(long time, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		time = time*1000;
		return dateFormat.format(time);

	}
}
