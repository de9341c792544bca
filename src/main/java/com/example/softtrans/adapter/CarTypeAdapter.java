/*
 * Lists car types held as string maps, showing each map's "car_weight" value; a map without that
 * key gives null text.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 车型列表（cartypes.json）
 */
public class CarTypeAdapter extends TextAdapter<Map<String, String>> {

	public CarTypeAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	protected String getText(Map<String, String> item) {
		return item.get("car_weight");
	}
}
