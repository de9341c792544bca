/*
 * Adds nothing to FJAdapter; the constructor hands context and list straight to it, so rows look
 * the same.
 */
package com.example.softtrans.adapter;

import android.content.Context;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * “全部”分类页的列表，与附近首页的分类列表相同
 */
public class MoreTypeAdapter extends FJAdapter {

	public MoreTypeAdapter(Context context, List<SoftBean> list) {
		super(context, list);
	}
}
