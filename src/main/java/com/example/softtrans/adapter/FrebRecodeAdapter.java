/*
 * Shows coin records, one SoftBean per frbrecodelist row, with name, formatted date and number.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.List;

/**
 * 福瑞币记录：交易类型、时间、数量
 */
public class FrebRecodeAdapter extends RowAdapter<SoftBean> {

	public FrebRecodeAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.frbrecodelist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.name, item.getName());
		// As in the transaction list, the date passes through TimeUnixUtils.getTime before it is
		// shown.
		text(row, R.id.date, TimeUnixUtils.getTime(item.getDate()));
		text(row, R.id.number, item.getNumber());
	}
}
