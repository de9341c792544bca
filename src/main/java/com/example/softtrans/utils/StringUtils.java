/*
 * Static helpers for empty-string checks, for reading this app's version from the package manager,
 * and for counting digits after a decimal point.
 */
package com.example.softtrans.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class StringUtils
{
	/*
	 * 判断字符串是否为空
	 */
	public static boolean isNullOrEmpty(String str)
	{
		if (str == null || str.isEmpty())
		{
			return true;
		}
		return false;
	}

	/*
	 * 数字输入是否还没有数字：空，或只有小数点
	 */
	public static boolean isNullOrEmptyNumber(String str)
	{
		// Removes every dot before checking, so null, "" and "." count as empty, while "0." does
		// not.
		return str == null || isNullOrEmpty(str.replace(".", ""));
	}
	
	/*
	 * 获取版本号
	 */
	public static String getVersionName(Context context)
	{
		String version = "";
		try
		{
			PackageManager manager = context.getPackageManager();
			// Any failure is printed, and the empty string is returned.
			PackageInfo info = manager.getPackageInfo("com.example.softtrans", 0);
			version = info.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return version;
	}
	/*
	 * 获取版本code
	 */
	public static Double getVersionCode(Context context)
	{
		Double versionCode = 0.0;
		PackageManager manager = context.getPackageManager();
		try
		{
			PackageInfo info = manager.getPackageInfo("com.example.softtrans", 0);
			// The integer versionCode is widened to Double; if the package is not found, the value
			// stays 0.0.
			versionCode = (double) info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static int dealStr(String num)
	{
		// Counts the characters after the last dot: "12.345" gives 3, "12." gives 0 and "12" gives
		// 0.
		int lastIndexOf = num.lastIndexOf(".");
		if(lastIndexOf>-1)
		return num.substring(lastIndexOf+1).length();
		else
			return 0;
	}

}
