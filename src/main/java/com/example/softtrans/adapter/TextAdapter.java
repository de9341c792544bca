package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.softtrans.R;

import java.util.List;

/**
 * 每行只显示一段文字的列表（城市、类型等选择页）的公用适配器，子类给出每项显示的文字
 */
public abstract class TextAdapter<T> extends BaseAdapter {
	private List<T> list;
	LayoutInflater inflater;

	public TextAdapter(Context context, List<T> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/** 该项显示的文字 */
	protected abstract String getText(T item);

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
			convertView = inflater.inflate(R.layout.text_item, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(getText(list.get(position)));
		return convertView;
	}
}
