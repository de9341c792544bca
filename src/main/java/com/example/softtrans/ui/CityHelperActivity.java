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
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 违章查询支持的城市，第一步：选择省份，再到 RegionHelperActivity 选择城市
 */
public class CityHelperActivity extends BaseActivity implements View.OnClickListener {
	/** RegionHelperActivity 选好城市后用它关闭本页 */
	public static CityHelperActivity instance = null;
	Context context;
	Dialog dialog;
	private ImageView back;
	private TextView head;
	private ListView listView;
	private List<LifeHelperCity> list;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		instance = this;
		type = getIntent().getStringExtra("type");
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		head.setText("选择省份");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.regionlist);
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		DataGetter.getInstance(context).supportcity(new Response.Listener<LifeHelperCity>() {

			@Override
			public void onResponse(LifeHelperCity response) {
				if (response.resultcode == 200) {
					list = response.getResult();
					listView.setAdapter(new TextAdapter<LifeHelperCity>(context, list) {
						@Override
						protected String getText(LifeHelperCity item) {
							return item.getProvince();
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
				Intent intent = new Intent(context, RegionHelperActivity.class);
				intent.putExtra("list", (Serializable) list.get(position).getCitys());
				intent.putExtra("type", type);
				startActivity(intent);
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
