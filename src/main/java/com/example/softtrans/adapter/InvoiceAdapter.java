/*
 * Shows invoice titles, one SoftBean per invoicelist row, filling the title and the tax
 * registration number views.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 发票抬头：抬头和税务登记证号
 */
public class InvoiceAdapter extends RowAdapter<SoftBean> {

	public InvoiceAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.invoicelist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.fapiao_head, item.getFapiao_head());
		text(row, R.id.bill_no, item.getBill_no());
	}
}
