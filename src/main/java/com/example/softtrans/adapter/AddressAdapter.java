/*
 * Shows saved addresses, one SoftBean per addresslist row, with name, phone and a single combined
 * address line.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 常用地址：联系人、电话、地区和详细地址
 */
public class AddressAdapter extends RowAdapter<SoftBean> {

	public AddressAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.addresslist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.name, item.getName());
		text(row, R.id.tel, item.getTel());
		// City, town and detail address are joined with no separator; a null part appears as the
		// text "null".
		text(row, R.id.address, item.getCity() + item.getTown() + item.getDetail_address());
	}
}
