package com.example.softtrans.time;

import android.view.View;

import com.example.softtrans.R;

import java.util.Calendar;

/**
 * 年月日时分五个滚轮组成的时间选择，布局 R.layout.timepicker
 */
public class WheelMain {
	private static final int START_YEAR = 2000, END_YEAR = 2100;
	/** 屏幕高度，决定滚轮文字大小 */
	public int screenheight;
	private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;

	public WheelMain(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);
	}

	/**
	 * @param month 从 0 开始的月份
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
		wv_day.setLabel("日");
		updateDays();
		wv_day.setCurrentItem(day - 1);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setLabel("时");
		wv_hours.setCurrentItem(h);
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
		wv_mins.setLabel("分");
		wv_mins.setCurrentItem(m);
		// 年、月变化时，日的范围随之变化
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
		int textSize = screenheight / 100 * 3;
		wv_year.textSize = wv_month.textSize = wv_day.textSize = wv_hours.textSize = wv_mins.textSize = textSize;
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/** yyyy-MM-dd HH:mm */
	public String getTime() {
		return (START_YEAR + wv_year.getCurrentItem()) + "-" + wv_month.getAdapter().getItem(wv_month.getCurrentItem())
				+ "-" + wv_day.getAdapter().getItem(wv_day.getCurrentItem()) + " "
				+ wv_hours.getAdapter().getItem(wv_hours.getCurrentItem()) + ":"
				+ wv_mins.getAdapter().getItem(wv_mins.getCurrentItem());
	}
}
