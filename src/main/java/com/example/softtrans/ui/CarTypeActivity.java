/*
 * Shows vehicle types read through AppJsonFileReader from cartypes.json rather than from the
 * network, and hands the tapped type's id and weight back to the caller. The back arrow closes the
 * page without setting a result.
 */
package com.example.softtrans.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.CarTypeAdapter;
import com.example.softtrans.utils.AppJsonFileReader;

import java.util.List;
import java.util.Map;

/**
 * 选择车型（cartypes.json），以 RESULT_OK 返回 "id" 和 "car_weight"
 */
public class CarTypeActivity extends BaseActivity implements View.OnClickListener {
	private List<Map<String, String>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carstype);
		((TextView) findViewById(R.id.head)).setText("选择车型");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// Each map holds one type's fields as strings. The adapter and the click handler share
		// this same list, so click positions index straight into it.
		data = AppJsonFileReader.setListData(AppJsonFileReader.getJson(this, "cartypes.json"));
		ListView listView = (ListView) findViewById(R.id.carstype);
		listView.setAdapter(new CarTypeAdapter(this, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both values are passed on as the strings stored in the map, with no conversion.
				setResult(RESULT_OK, new Intent().putExtra("id", data.get(position).get("id"))
						.putExtra("car_weight", data.get(position).get("car_weight")));
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
