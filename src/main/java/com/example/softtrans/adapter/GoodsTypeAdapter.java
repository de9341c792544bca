/*
 * Lists goods types as one line of text per row, showing each SoftBean's type_name through
 * TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 货物类型列表
 */
public class GoodsTypeAdapter extends TextAdapter<SoftBean> {

	public GoodsTypeAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}

	@Override
	protected String getText(SoftBean item) {
		return item.getType_name();
	}
}
