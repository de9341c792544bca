/*
 * Lists car series as one line of text per row, showing each LifeHelperSelect's series_name field
 * through TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.LifeHelperSelect;

import java.util.List;

/**
 * 车系列表
 */
public class CarBZHelperAdapter extends TextAdapter<LifeHelperSelect> {

	public CarBZHelperAdapter(Context context, List<LifeHelperSelect> list) {
		super(context, list);
	}

	@Override
	protected String getText(LifeHelperSelect item) {
		return item.getSeries_name();
	}
}
