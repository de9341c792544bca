package com.example.softtrans.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * Year-month variant of DateSelect that reports "yyyy-MM". Unlike DateSelect, getInstance keeps
 * one instance once created and refreshes only the context and listener.
 */
public class DateSelect2
{
	private static DateSelect2 mDateSelect;
	private static Context mContext;
	private static IDateDismisss mDateDismiss;
	private DatePickerDialog mDialog;
	private int mYear, mMonth, mDay;// 年，月，日
	
	private String datetime;
	
	private int clickCount = 0;
	
	private DateSelect2()
	{
	}
	
	private DateSelect2(Context context)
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
	public static DateSelect2 getInstance(Context context, IDateDismisss dateDismiss)
	{
		mContext = context;
		mDateDismiss = dateDismiss;
		if (mDateSelect == null)
			mDateSelect = new DateSelect2(context);
		return mDateSelect;
	}
	
	/*
	 * 显示选项
	 */
	public void showDateSelect()
	{
		// Because the instance is reused, the picker reopens at the last chosen date, not today.
		// The counter starts again with each picker shown.
		clickCount = 0;
		mDialog = new DatePickerDialog(mContext, mDateSetListener, mYear, mMonth - 1, mDay);
		mDialog.show();
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{

			mYear = year;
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
			// Only the first call per picker shown reaches mDateDismiss; the counter is reset in
			// showDateSelect.
			if (clickCount % 2 == 0)
			{
				// The day is dropped. For example, year 2020 and month 9 give "2020-09".
				String date = mYear + "-" + strMonth;
				mDateDismiss.onDateDismiss(date);
			}
			
			clickCount++;
		}

	};
	
	public interface IDateDismisss
	{
		void onDateDismiss(String date);
	}
}
