/*
 * Lists plate kinds as one line of text per row, showing each LifeHelperCity's car field through
 * TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 号牌种类列表
 */
public class CarHelperAdapter extends TextAdapter<LifeHelperCity> {

	public CarHelperAdapter(Context context, List<LifeHelperCity> list) {
		super(context, list);
	}

	@Override
	protected String getText(LifeHelperCity item) {
		return item.getCar();
	}
}
