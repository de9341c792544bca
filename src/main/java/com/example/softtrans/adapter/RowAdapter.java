/*
 * Base for the list adapters: it inflates one layout per row, reusing recycled views, and has the
 * subclass's bind fill the row from the list item at that position.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 新增列表的公用适配器：每项用同一个行布局，子类把一项的数据填进行里
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected List<T> list;
	private int layout;
	LayoutInflater inflater;

	public RowAdapter(Context context, List<T> list, int layout) {
		this.list = list;
		this.layout = layout;
		inflater = LayoutInflater.from(context);
	}

	/** 把 item 的数据填进 row */
	protected abstract void bind(View row, T item);

	/** 设置 row 中 id 对应的文字 */
	protected static void text(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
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
		// Ids follow list position, not item identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
		}
		// bind also runs on recycled rows, so it must set every view it uses or old values stay
		// visible.
		bind(convertView, list.get(position));
		return convertView;
	}
}
