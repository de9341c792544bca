/*
 * Shows a date picker and reports the chosen day to a callback as a zero-padded year-month-day
 * string. getInstance builds a new helper on every call, stores the context and callback in static
 * fields, and starts the stored day at today. showDateSelect opens the picker on the stored day,
 * and onDateSet saves the pick and passes it on.
 */
package com.example.softtrans.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

public class DateSelect
{
	private static DateSelect mDateSelect;
	private static Context mContext;
	private static IDateDismiss mDateDismiss;
	private DatePickerDialog mDialog;
	private int mYear, mMonth, mDay;// 年，月，日
	
	private String datetime;
	
	private int clickCount = 0;
	
	private DateSelect()
	{
	}
	
	/**
	 * Splits today's yyyy-MM-dd text into year, 1-based month and day.
	 */
	private DateSelect(Context context)
	{
		mContext = context;
		String[] date = this.getDatetime().split("-");
		mYear = Integer.parseInt(date[0]);
		mMonth = Integer.parseInt(date[1]);
		mDay = Integer.parseInt(date[2]);
	}
	/*
	 * 得到当前日期
	 */
	public String getDatetime()
	{
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return sDateFormat.format(new java.util.Date());
	}
	/*
	 * 设置当前日期
	 */
	public void setDatetime(String datetime)
	{
		this.datetime = datetime;
	}
	
	/*
	 * 初始化
	 */
	public static DateSelect getInstance(Context context, IDateDismiss dateDismiss)
	{
		// Each call replaces the static context and callback, so the latest caller receives every
		// later pick, and the new instance starts from today again.
		mContext = context;
		mDateDismiss = dateDismiss;
		mDateSelect = new DateSelect(context);
		return mDateSelect;
	}
	
	/*
	 * 显示选项
	 */
	public void showDateSelect()
	{
		clickCount = 0;
		// The picker takes a 0-based month, so a stored month of 3 opens at index 2.
		mDialog = new DatePickerDialog(mContext, mDateSetListener, mYear, mMonth - 1, mDay);
		mDialog.show();
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			mYear = year;
			// Converts back to a 1-based month; values below 10 get a leading zero, so month 3 and
			// day 7 become "03" and "07".
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			String strMonth = "";
			if (mMonth < 10)
			{
				strMonth = "0" + mMonth;
			}
			else {
				strMonth = "" + mMonth;
			}
			String strDay = "";
			if (mDay < 10)
			{
				strDay = "0" + mDay;
			}
			else {
				strDay = "" + mDay;
			}
			// Only the first onDateSet call per picker shown reaches mDateDismiss; a repeat only
			// updates the fields.
			if (clickCount % 2 == 0)
			{
				String date = mYear + "-" + strMonth + "-" + strDay;
				mDateDismiss.onDateDismiss(date);
			}
			
			clickCount++;
		}

	};
	
	public interface IDateDismiss
	{
		void onDateDismiss(String date);
	}
}
