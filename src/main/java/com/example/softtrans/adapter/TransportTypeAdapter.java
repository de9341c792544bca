/*
 * Lists transport modes held as string maps, showing each map's "transport_name" value; a missing
 * key gives null text.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 运输方式列表（transtype.json）
 */
public class TransportTypeAdapter extends TextAdapter<Map<String, String>> {

	public TransportTypeAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	protected String getText(Map<String, String> item) {
		return item.get("transport_name");
	}
}
