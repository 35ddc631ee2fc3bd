package com.zalvivel.wxorder.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，时间戳均为秒
 */
public class DateUtil {

	/**
	 * 当前日期，如 2026-03-05
	 */
	public static String currentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 当前日期，如 20260305（当天订单号的前缀）
	 */
	public static String currentDateNoFormat() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/**
	 * 解析 2026-03-05 或 2026-3-5，解析失败时返回当前时间
	 */
	public static Date stringToDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			return new Date();
		}
	}

	/**
	 * 今天 00:00:00
	 */
	public static long getTimesmorning() {
		return startOfDay(new Date()).getTimeInMillis() / 1000;
	}

	/**
	 * 今天 23:59:59
	 */
	public static long getTimesnight() {
		return getTimesmorning() + 24 * 60 * 60 - 1;
	}

	/**
	 * 指定日期 00:00:00
	 */
	public static String getDayForStart(String date) {
		return String.valueOf(startOfDay(stringToDate(date)).getTimeInMillis() / 1000);
	}

	/**
	 * 指定日期 23:59:59
	 */
	public static String getDayForEnd(String date) {
		Calendar cal = startOfDay(stringToDate(date));
		cal.add(Calendar.DATE, 1);
		return String.valueOf(cal.getTimeInMillis() / 1000 - 1);
	}

	/**
	 * 秒时间戳转为 2026-03-05 12:30，空或无效时返回 ""
	 */
	public static String timestampToString2(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			long seconds = Long.parseLong(time.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static Calendar startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}
}
