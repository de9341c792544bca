/*
 * Fills two-row grid cells with an icon and a label taken from each map.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.example.softtrans.R;

import java.util.HashMap;
import java.util.List;

/**
 * 我的福瑞币页的功能格子（图标 itemImage、文字 itemText），两行平分给定的高度
 */
public class MyFredAdapter extends RowAdapter<HashMap<String, Object>> {
	/**
	 * Height shared by the two rows, set once at construction.
	 */
	private int height;

	public MyFredAdapter(Context context, List<HashMap<String, Object>> list, int height) {
		super(context, list, R.layout.frbgrid);
		this.height = height;
	}

	@Override
	protected void bind(View row, HashMap<String, Object> item) {
		// Each cell gets half the height, so 400 gives 200-pixel rows and 401 rounds down to 200;
		// the map must hold an Integer under itemImage and a String under itemText.
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height / 2));
		((ImageView) row.findViewById(R.id.itemImage)).setImageResource((Integer) item.get("itemImage"));
		text(row, R.id.itemText, (String) item.get("itemText"));
	}
}
