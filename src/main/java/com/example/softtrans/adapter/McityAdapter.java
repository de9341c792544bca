/*
 * Shows the cities a route passes through, one SoftBean per mcity cell, using only its state_name.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 路线的途经城市（格子）
 */
public class McityAdapter extends RowAdapter<SoftBean> {

	public McityAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.mcity);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.name, item.getState_name());
	}
}
