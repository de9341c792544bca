/*
 * Narrows RowAdapter to one-text rows: every row uses text_item, and bind writes the subclass's
 * getText result into its name view.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;

import java.util.List;

/**
 * 每行只显示一段文字的列表（城市、类型等选择页），子类给出每项显示的文字
 */
public abstract class TextAdapter<T> extends RowAdapter<T> {

	public TextAdapter(Context context, List<T> list) {
		super(context, list, R.layout.text_item);
	}

	/** 该项显示的文字 */
	protected abstract String getText(T item);

	@Override
	protected void bind(View row, T item) {
		text(row, R.id.name, getText(item));
	}
}
