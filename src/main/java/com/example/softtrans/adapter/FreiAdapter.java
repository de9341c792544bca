/*
 * Adds nothing to DeliveryAdapter; the constructor hands context and list straight to it, so rows
 * look the same.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 抢单记录的列表，与发货记录的列表相同
 */
public class FreiAdapter extends DeliveryAdapter {

	public FreiAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}
}
