package com.example.softtrans.constants;

import com.example.softtrans.R;

/**
 * 常量
 */
public class Constants {
	/** 车厢形式，下标 0-4 对应 car_type "1"-"5" */
	public static final String[] sp_carcategory = { "平板", "高栏", "厢式", "冷藏", "集装箱" };
	/** 附近分类的图标，下标为分类的 xb */
	public static final int[] image = { R.drawable.fj_0, R.drawable.fj_1, R.drawable.fj_2, R.drawable.fj_3,
			R.drawable.fj_4, R.drawable.fj_5, R.drawable.fj_6, R.drawable.fj_7 };
	/** 按下时的分类图标 */
	public static final int[] images = { R.drawable.fjp_0, R.drawable.fjp_1, R.drawable.fjp_2, R.drawable.fjp_3,
			R.drawable.fjp_4, R.drawable.fjp_5, R.drawable.fjp_6, R.drawable.fjp_7 };
}
