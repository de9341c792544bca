package com.example.softtrans.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否为指定格式的日期
 */
public class JudgeDate {

	public static boolean isDate(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setLenient(false);
		try {
			return date != null && sdf.format(sdf.parse(date)).equals(date);
		} catch (ParseException e) {
			return false;
		}
	}
}
