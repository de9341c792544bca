/*
 * Wraps Log.e; prefixing "" turns a null msg into the text "null".
 */
package com.example.softtrans.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogX {
	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
