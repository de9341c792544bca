package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.List;

/**
 * 福瑞币记录：交易类型、时间、数量
 */
public class FrebRecodeAdapter extends BaseAdapter {
	private List<SoftBean> list;
	LayoutInflater inflater;

	public FrebRecodeAdapter(Context context, List<SoftBean> list) {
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
			convertView = inflater.inflate(R.layout.accountlist, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.number = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		holder.date.setText(TimeUnixUtils.getTime(list.get(position).getDate()));
		holder.number.setText(list.get(position).getNumber());
		return convertView;
	}

	class ViewHolder {
		TextView name, date, number;
	}
}
