/*
 * Lists the districts of a city as one line each, showing each SoftBean's state_name through
 * TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 城市下的区县列表
 */
public class RegionAdapter extends TextAdapter<SoftBean> {

	public RegionAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}

	@Override
	protected String getText(SoftBean item) {
		return item.getState_name();
	}
}
