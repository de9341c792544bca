/*
 * Car type picker. On creation it shows a loading dialog and fetches the type list through
 * DataGetter.hpzlquery, then fills the list view with a CarHelperAdapter. Tapping a row returns
 * that row's id and car name to the caller with result code 1, which WZActivity reads in
 * onActivityResult.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.CarHelperAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/***
 * 汽车类型选择页面
 */
public class WZCarActivity extends BaseActivity {
	Context context;
	DataGetter dataGetter;
	private TextView head;
	private ListView listView;
	private ImageView back;
	CarHelperAdapter adapter;
	Dialog dialog;
	List<LifeHelperCity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		listView = (ListView) findViewById(R.id.regionlist);
		head = (TextView) findViewById(R.id.head);
		head.setText("汽车类型");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		dialog = MainJumpUtils.createLoadingDialog(context, getResources()
				.getString(R.string.loading));
		dialog.show();
		dataGetter.hpzlquery(new Response.Listener<LifeHelperCity>() {

			@Override
			public void onResponse(LifeHelperCity response) {
				// Any resultcode other than 200 counts as failure and leaves the list empty; the
				// reason is shown only when a response object exists.
				if (response == null || response.resultcode != 200) {
					if (response != null)
						Toast.makeText(context, response.reason,
								Toast.LENGTH_SHORT).show();
				} else {
					list = response.getResult();
					adapter = new CarHelperAdapter(context, list);
					listView.setAdapter(adapter);
				}
				dialog.cancel();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context,
						getResources().getString(R.string.nonetwork),
						Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 页面跳转
				Intent intent = new Intent();
				// list is set only on a successful response, and arg2 is the tapped position in
				// it, which matches the adapter built from the same list.
				intent.putExtra("id", list.get(arg2).getId());
				intent.putExtra("car", list.get(arg2).getCar());
				// Result code 1 is what the caller checks for; the back button finishes without
				// setting a result.
				setResult(1, intent);
				finish();
			}
		});
	}
}
