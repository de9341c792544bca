/*
 * Small static helpers: format second-based timestamps in the China locale, check phone and ID
 * numbers, convert dp to pixels and debounce taps through one shared timestamp.
 */
package com.example.softtrans.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转换、输入格式校验
 */
public class TimeUnixUtils {
	/**
	 * Shared by every caller of isFastClick, so a tap on one button can suppress a tap on another
	 * within the window.
	 */
	private static long lastClickTime;

	/**
	 * 防止重复点击：距上次点击不足 800 毫秒时返回 true
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only accepted taps move lastClickTime. Taps at 1000, 1500 and 1900 ms return false, true
		// and false, because 1900 is measured from 1000, not from 1500.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 手机号 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** 固定电话 */
	public static boolean isTel(String tel) {
		return tel != null && tel.matches("^0\\d{2,3}-?\\d{7,8}$");
	}

	/** 身份证号：15 位数字，或 17 位数字加校验位 */
	public static boolean testShenfenzheng(String id) {
		if (id == null || !id.matches("^\\d{15}$|^\\d{17}[\\dXx]$")) {
			return false;
		}
		if (id.length() == 15) {
			return true;
		}
		// The first 17 digits are weighted and summed, and the sum modulo 11 picks the expected
		// last character from the string below. For 110105198001010016 the sum is 116 and 116 % 11
		// = 6. Index 6 holds '6', so the number passes; the same number ending in 5 fails.
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weight[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** 秒级时间戳 → yyyy-MM-dd HH:mm */
	public static String getTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 秒级时间戳 → yyyy-MM-dd */
	public static String getStrTime(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 秒级时间戳 → MM-dd HH:mm */
	public static String getDate(String time) {
		return format(time, "MM-dd HH:mm");
	}

	/** 当前时间 yyyy-MM-dd HH:mm */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/** yyyy-MM-dd HH:mm → 毫秒，无法解析时返回 0 */
	public static long getStringToDates(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncation rounds positive results: 10.3 dp at density 2.0 gives 20.6
		// + 0.5 = 21.1, stored as 21.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static String format(String time, String pattern) {
		try {
			// The input is in seconds, hence the multiplication. A non-numeric string yields an
			// empty result instead of an exception.
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
		} catch (Exception e) {
			return "";
		}
	}
}
