/*
 * Lists airports as one line each: name then code in full-width brackets, so name "A" with code
 * "B" shows as "A（B）".
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 机场列表：名称和三字码
 */
public class JPCityAdapter extends TextAdapter<LifeHelperCity> {

	public JPCityAdapter(Context context, List<LifeHelperCity> list) {
		super(context, list);
	}

	@Override
	protected String getText(LifeHelperCity item) {
		return item.getName() + "（" + item.getCode() + "）";
	}
}
