package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

import java.util.HashMap;
import java.util.List;

/**
 * 我的福瑞币页的功能格子（图标 itemImage、文字 itemText），两行平分给定的高度
 */
public class MyFredAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	LayoutInflater inflater;
	private int height;

	public MyFredAdapter(Context context, List<HashMap<String, Object>> list, int height) {
		this.list = list;
		this.height = height;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.frbgrid, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height / 2));
		}
		((ImageView) convertView.findViewById(R.id.itemImage))
				.setImageResource((Integer) list.get(position).get("itemImage"));
		((TextView) convertView.findViewById(R.id.itemText))
				.setText((String) list.get(position).get("itemText"));
		return convertView;
	}
}
