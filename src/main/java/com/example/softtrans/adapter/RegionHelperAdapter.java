/*
 * Lists traffic-violation query cities as one line each, showing each LifeHelperCity's city_name
 * through TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 违章查询的城市列表
 */
public class RegionHelperAdapter extends TextAdapter<LifeHelperCity> {

	public RegionHelperAdapter(Context context, List<LifeHelperCity> list) {
		super(context, list);
	}

	@Override
	protected String getText(LifeHelperCity item) {
		return item.getCity_name();
	}
}
