/*
 * Lists the current user's vehicles from the filtered car query and returns the tapped vehicle's
 * plate number and id to the caller.
 */
package com.example.softtrans.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;

import java.util.List;

/**
 * 抢单时选择本企业审核通过的车辆，以结果码 1 返回 "carname"（车牌号）和 "carid"
 */
public class CompanyCar extends PickerActivity<SoftList, SoftBean> {

	@Override
	protected String title() {
		return "选择车辆";
	}

	@Override
	protected void load(Response.Listener<SoftList> listener, Response.ErrorListener errorListener) {
		DataGetter.getInstance(this).MycarSelect_filter(BaseApplication.getInstance().getUserid(), listener,
				errorListener);
	}

	@Override
	protected List<SoftBean> items(SoftList response) {
		// Only succ 1 yields a list; otherwise the server's info text is shown.
		return response.succ == 1 ? response.getData() : null;
	}

	@Override
	protected String text(SoftBean item) {
		// Each row reads as the plate number, then two spaces, then the truck type.
		return item.getCar_no() + "  " + item.getTruck_type();
	}

	@Override
	protected void picked(SoftBean item) {
		setResult(1, new Intent().putExtra("carname", item.getCar_no()).putExtra("carid", item.getId()));
		finish();
	}
}
