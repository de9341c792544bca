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
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * 抢单时选择本企业审核通过的车辆，以结果码 1 返回 "carname"（车牌号）和 "carid"
 */
public class CompanyCar extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	private ListView listView;
	private List<SoftBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		((TextView) findViewById(R.id.head)).setText("选择车辆");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.regionlist);
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		DataGetter.getInstance(context).MycarSelect_filter(BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftList>() {

					@Override
					public void onResponse(SoftList response) {
						if (response.succ == 1) {
							list = response.getData();
							listView.setAdapter(new TextAdapter<SoftBean>(context, list) {
								@Override
								protected String getText(SoftBean item) {
									return item.getCar_no() + "  " + item.getTruck_type();
								}
							});
						} else {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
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
				setResult(1, new Intent().putExtra("carname", list.get(position).getCar_no())
						.putExtra("carid", list.get(position).getId()));
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
