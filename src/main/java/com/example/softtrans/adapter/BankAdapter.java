/*
 * Lists banks as one line of text per row, showing each SoftBean's name in the shared text_item
 * layout of TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 开户银行列表
 */
public class BankAdapter extends TextAdapter<SoftBean> {

	public BankAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}

	@Override
	protected String getText(SoftBean item) {
		return item.getName();
	}
}
