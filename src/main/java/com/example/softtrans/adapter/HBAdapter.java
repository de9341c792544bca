/*
 * Shows exchange rates, one LifeHelperCity per hblist row, with the currency name and the buy and
 * sell values exactly as received.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 货币汇率：货币名称、买入价、卖出价（100 外币兑人民币）
 */
public class HBAdapter extends RowAdapter<LifeHelperCity> {

	public HBAdapter(Context context, List<LifeHelperCity> list) {
		super(context, list, R.layout.hblist);
	}

	@Override
	protected void bind(View row, LifeHelperCity item) {
		text(row, R.id.name, item.getName());
		text(row, R.id.buy, item.getBuy());
		text(row, R.id.sell, item.getSell());
	}
}
