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
import com.example.softtrans.adapter.TextAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * 生活助手（天气、油价、车值评估）的城市选择，选中后以结果码 1 返回 "name"、"id"
 */
public class CarCityActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	private ImageView back;
	private TextView head;
	private ListView listView;
	private List<LifeHelperSelect> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		head.setText("选择城市");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.regionlist);
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		DataGetter.getInstance(context).getAllCity(new Response.Listener<LifeHelperSelect>() {

			@Override
			public void onResponse(LifeHelperSelect response) {
				if (response.error_code == 0) {
					list = response.getResult().getList();
					listView.setAdapter(new TextAdapter<LifeHelperSelect>(context, list) {
						@Override
						protected String getText(LifeHelperSelect item) {
							return item.getName();
						}
					});
				} else {
					Toast.makeText(context, response.reason, Toast.LENGTH_SHORT).show();
				}
				dialog.cancel();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name", list.get(position).getName());
				intent.putExtra("id", list.get(position).getId());
				setResult(1, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
