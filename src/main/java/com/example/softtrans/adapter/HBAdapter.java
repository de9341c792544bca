package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 货币汇率：货币名称、买入价、卖出价（100 外币兑人民币）
 */
public class HBAdapter extends BaseAdapter {
	private List<LifeHelperCity> list;
	LayoutInflater inflater;

	public HBAdapter(Context context, List<LifeHelperCity> list) {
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
			convertView = inflater.inflate(R.layout.hblist, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.buy = (TextView) convertView.findViewById(R.id.buy);
			holder.sell = (TextView) convertView.findViewById(R.id.sell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		holder.buy.setText(list.get(position).getBuy());
		holder.sell.setText(list.get(position).getSell());
		return convertView;
	}

	class ViewHolder {
		TextView name, buy, sell;
	}
}
