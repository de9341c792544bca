/*
 * Shows the user's published entries, one SoftBean per releaselist row, with name, category and a
 * status word.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 我的发布：名称、类别、审核状态
 */
public class ReleaseAdapter extends RowAdapter<SoftBean> {
	/**
	 * Indexed by the parsed status: "0", "1" or "2".
	 */
	private static final String[] STATUS = { "审核中", "已发布", "审核未通过" };

	public ReleaseAdapter(Context context, List<SoftBean> list) {
		super(context, list, R.layout.releaselist);
	}

	@Override
	protected void bind(View row, SoftBean item) {
		text(row, R.id.name, item.getA_name());
		text(row, R.id.type, item.getM_name());
		// A cancelled entry (iscancle "1") shows 已撤销 whatever its status; otherwise status must
		// parse as 0, 1 or 2, e.g. "2" gives 审核未通过.
		text(row, R.id.status, "1".equals(item.getIscancle()) ? "已撤销" : STATUS[Integer.parseInt(item.getStatus())]);
	}
}
