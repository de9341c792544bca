/*
 * Reuses the city picker's screen and item handling but loads the car brand list. Instead of
 * returning a result, it opens the series page for the tapped brand and stays open itself.
 */
package com.example.softtrans.ui;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;

/**
 * 车值评估选车，第一步：品牌，再到 CarBZHelperActivity 选车系；列表与 CarCityActivity 同为 LifeHelperSelect
 */
public class CarHelperActivity extends CarCityActivity {
	/** CartypeHelperActivity 选好车型后用它关闭本页 */
	public static CarHelperActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored so a later page in the chain can close this one. It is set after super.onCreate,
		// which has already inflated the layout and started the request.
		instance = this;
		findViewById(R.id.headbg).setBackgroundColor(getResources().getColor(R.color.orangee));
	}

	@Override
	protected String title() {
		return "品牌";
	}

	@Override
	protected void load(Response.Listener<LifeHelperSelect> listener, Response.ErrorListener errorListener) {
		DataGetter.getInstance(this).getCarBrandList(listener, errorListener);
	}

	@Override
	protected void picked(LifeHelperSelect item) {
		startActivity(new Intent(this, CarBZHelperActivity.class).putExtra("brand_id", item.getId()));
	}
}
