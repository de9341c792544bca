package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperSelect;

import java.util.List;

/**
 * 列车经停站：站名、到站时间、开车时间、里程
 */
public class LCAdapter extends BaseAdapter {
	private List<LifeHelperSelect> list;
	LayoutInflater inflater;

	public LCAdapter(Context context, List<LifeHelperSelect> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lclist, null);
			holder = new ViewHolder();
			holder.station_name = (TextView) convertView.findViewById(R.id.station_name);
			holder.arrived_time = (TextView) convertView.findViewById(R.id.arrived_time);
			holder.leave_time = (TextView) convertView.findViewById(R.id.leave_time);
			holder.mileage = (TextView) convertView.findViewById(R.id.mileage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.station_name.setText(list.get(position).getStation_name());
		holder.arrived_time.setText(list.get(position).getArrived_time());
		holder.leave_time.setText(list.get(position).getLeave_time());
		holder.mileage.setText(list.get(position).getMileage());
		return convertView;
	}

	class ViewHolder {
		TextView station_name, arrived_time, leave_time, mileage;
	}
}
