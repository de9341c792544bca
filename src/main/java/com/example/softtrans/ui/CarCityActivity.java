/*
 * A city picker built on PickerActivity: it requests the full city list through DataGetter, shows
 * each entry's name, and returns the tapped entry to the caller.
 */
package com.example.softtrans.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;

import java.util.List;

/**
 * 生活助手（天气、油价、车值评估）的城市选择，选中后以结果码 1 返回 "name"、"id"
 */
public class CarCityActivity extends PickerActivity<LifeHelperSelect, LifeHelperSelect> {

	@Override
	protected String title() {
		return "选择城市";
	}

	@Override
	protected void load(Response.Listener<LifeHelperSelect> listener, Response.ErrorListener errorListener) {
		DataGetter.getInstance(this).getAllCity(listener, errorListener);
	}

	@Override
	protected List<LifeHelperSelect> items(LifeHelperSelect response) {
		// Only an error_code of 0 yields the list; any other code returns null, which makes
		// PickerActivity show the server's message instead of a list.
		return response.error_code == 0 ? response.getResult().getList() : null;
	}

	@Override
	protected String text(LifeHelperSelect item) {
		return item.getName();
	}

	@Override
	protected void picked(LifeHelperSelect item) {
		setResult(1, new Intent().putExtra("name", item.getName()).putExtra("id", item.getId()));
		finish();
	}
}
