package com.example.softtrans.constants;

/**
 * 常量
 */
public class Constants {
	/** 车厢形式，下标 0-4 对应 car_type "1"-"5" */
	public static final String[] sp_carcategory = { "平板", "高栏", "厢式", "冷藏", "集装箱" };
}
