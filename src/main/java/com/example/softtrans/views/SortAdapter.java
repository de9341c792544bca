/*
 * Binds city rows and shows a letter header only above the earliest row with that letter. Groups
 * therefore look right only when equal letters are adjacent, as after sorting with
 * PinyinComparator.
 */
package com.example.softtrans.views;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.adapter.RowAdapter;

import java.util.List;

/**
 * 按字母分组的城市列表，每组第一行上方显示字母
 */
public class SortAdapter extends RowAdapter<SortModel> {

	public SortAdapter(Context context, List<SortModel> list) {
		super(context, list, R.layout.sortlist);
	}

	@Override
	protected void bind(View row, SortModel item) {
		String letter = item.getLetter();
		text(row, R.id.catalog, letter);
		row.findViewById(R.id.catalog).setVisibility(
				list.indexOf(item) == getPositionForSection(letter.charAt(0)) ? View.VISIBLE : View.GONE);
		text(row, R.id.title, item.getName());
	}

	/**
	 * @return 首字母为 section 的第一行，没有则 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLetter().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
