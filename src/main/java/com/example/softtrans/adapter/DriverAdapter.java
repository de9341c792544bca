/*
 * Lists transaction kinds for a drop-down, one line per row, showing each SoftBean's name through
 * TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 交易类型（交易记录页的下拉框）
 */
public class DriverAdapter extends TextAdapter<SoftBean> {

	public DriverAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}

	@Override
	protected String getText(SoftBean item) {
		return item.getName();
	}
}
