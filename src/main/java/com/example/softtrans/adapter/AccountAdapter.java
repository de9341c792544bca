/*
 * Shows a list of transactions, one SoftBean per row of the accountlist layout, filling the name,
 * date, money and account text views in each row.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.List;

/**
 * 交易记录：交易类型、时间、金额、交易后余额
 */
public class AccountAdapter extends RowAdapter<SoftBean> {

	public AccountAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.accountlist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.name, item.getName());
		// The date is shown as returned by TimeUnixUtils.getTime rather than as the stored string.
		text(row, R.id.date, TimeUnixUtils.getTime(item.getDate()));
		text(row, R.id.money, item.getMoney());
		text(row, R.id.account, item.getAccount());
	}
}
