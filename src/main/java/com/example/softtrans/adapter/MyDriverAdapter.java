/*
 * Shows the user's drivers, one SoftBean per mydriverlist row, with name and phone.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 我的司机：姓名、电话
 */
public class MyDriverAdapter extends RowAdapter<SoftBean> {

	public MyDriverAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.mydriverlist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.name, item.getName());
		text(row, R.id.tel, item.getTel());
	}
}
