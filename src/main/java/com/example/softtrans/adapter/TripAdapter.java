/*
 * Lists the user's routes as one line each, showing each SoftBean's addr field through
 * TextAdapter.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 我的路线：出发城市、途经城市、到达城市
 */
public class TripAdapter extends TextAdapter<SoftBean> {

	public TripAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}

	@Override
	protected String getText(SoftBean item) {
		return item.getAddr();
	}
}
