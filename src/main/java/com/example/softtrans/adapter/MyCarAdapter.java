/*
 * Shows the user's vehicles, one SoftBean per mycarlist row, with plate, truck type and a review
 * status word.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 我的车辆：车牌、车型、审核状态（0 审核中，1 已通过，3 未通过）
 */
public class MyCarAdapter extends RowAdapter<SoftBean> {

	public MyCarAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.mycarlist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.car_no, item.getCar_no());
		text(row, R.id.truck_type, item.getTruck_type());
		String status = item.getCar_checkstatus();
		// Status "1" shows 已通过 and "3" shows 未通过; any other value, including "0", "2" or null,
		// shows 审核中.
		text(row, R.id.status, "1".equals(status) ? "已通过" : "3".equals(status) ? "未通过" : "审核中");
	}
}
