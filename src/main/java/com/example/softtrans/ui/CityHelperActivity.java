/*
 * First step of a two-step region picker: it loads the provinces that the supported-city query
 * returns. Tapping a province passes that province's city list on to RegionHelperActivity.
 */
package com.example.softtrans.ui;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;

import java.io.Serializable;
import java.util.List;

/**
 * 违章查询支持的城市，第一步：选择省份，再到 RegionHelperActivity 选择城市
 */
public class CityHelperActivity extends PickerActivity<LifeHelperCity, LifeHelperCity> {
	/** RegionHelperActivity 选好城市后用它关闭本页 */
	public static CityHelperActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected String title() {
		return "选择省份";
	}

	@Override
	protected void load(Response.Listener<LifeHelperCity> listener, Response.ErrorListener errorListener) {
		DataGetter.getInstance(this).supportcity(listener, errorListener);
	}

	@Override
	protected List<LifeHelperCity> items(LifeHelperCity response) {
		// Here success is a resultcode of 200, not the succ or error_code fields the other pickers
		// check. Any other code returns null, so the base class toasts the message.
		return response.resultcode == 200 ? response.getResult() : null;
	}

	@Override
	protected String text(LifeHelperCity item) {
		return item.getProvince();
	}

	@Override
	protected void picked(LifeHelperCity item) {
		Intent intent = new Intent(this, RegionHelperActivity.class);
		// The cast lets the city list travel as a Serializable extra, so its runtime list type
		// must be serializable.
		intent.putExtra("list", (Serializable) item.getCitys());
		// Forwards the same "type" value this page was started with.
		intent.putExtra("type", getIntent().getStringExtra("type"));
		startActivity(intent);
	}
}
