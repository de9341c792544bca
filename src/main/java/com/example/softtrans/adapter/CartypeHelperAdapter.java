/*
 * Lists car models as one line of text per row, showing each LifeHelperCity's model_name field
 * through TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 车型列表
 */
public class CartypeHelperAdapter extends TextAdapter<LifeHelperCity> {

	public CartypeHelperAdapter(Context context, List<LifeHelperCity> list) {
		super(context, list);
	}

	@Override
	protected String getText(LifeHelperCity item) {
		return item.getModel_name();
	}
}
