/*
 * Adds nothing to CarTypeAdapter, so rows show each map's "car_weight" value just as there.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 申请揽货人、添加车辆时的车型列表，与找货页的车型列表相同
 */
public class PersonCarAdapter extends CarTypeAdapter {

	public PersonCarAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}
}
