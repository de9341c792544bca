/*
 * Appends a parameter map to a URL as a query string, and reports whether the device has a
 * connected network.
 */
package com.example.softtrans.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络工具
 */
public class NetworkUtils {

	/**
	 * 把参数拼接到 url 后面，值按 UTF-8 编码
	 */
	public static String connectParams(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// If the URL already has a query string, the first pair is joined with '&'. Example: base
		// "list" with ordered params page=1 and q="a b" gives "list?page=1&q=a+b". Keys are
		// appended unencoded, and a null value leaves just "key=".
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(separator).append(entry.getKey()).append('=');
			if (entry.getValue() != null) {
				try {
					sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					sb.append(entry.getValue());
				}
			}
			separator = '&';
		}
		return sb.toString();
	}

	/**
	 * 判断是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network.
		return info != null && info.isConnected();
	}
}
