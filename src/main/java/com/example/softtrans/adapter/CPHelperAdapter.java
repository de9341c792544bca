/*
 * Lists lottery kinds as one line of text per row, showing each LifeHelperCity's lottery field
 * through TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 彩票种类列表
 */
public class CPHelperAdapter extends TextAdapter<LifeHelperCity> {

	public CPHelperAdapter(Context context, List<LifeHelperCity> list) {
		super(context, list);
	}

	@Override
	protected String getText(LifeHelperCity item) {
		return item.getLottery();
	}
}
