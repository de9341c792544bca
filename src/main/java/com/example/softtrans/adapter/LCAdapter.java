/*
 * Shows a train's stops, one LifeHelperSelect per lclist row, with station name, arrival time,
 * departure time and mileage copied as text without formatting.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperSelect;

import java.util.List;

/**
 * 列车经停站：站名、到站时间、开车时间、里程
 */
public class LCAdapter extends RowAdapter<LifeHelperSelect> {

	public LCAdapter(Context context, List<LifeHelperSelect> list) {
		super(context, list, R.layout.lclist);
	}

	@Override
	protected void bind(View row, LifeHelperSelect item) {
		text(row, R.id.station_name, item.getStation_name());
		text(row, R.id.arrived_time, item.getArrived_time());
		text(row, R.id.leave_time, item.getLeave_time());
		text(row, R.id.mileage, item.getMileage());
	}
}
