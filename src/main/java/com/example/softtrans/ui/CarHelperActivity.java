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
 * 车值评估选车，第一步：品牌，再到 CarBZHelperActivity 选车系
 */
public class CarHelperActivity extends BaseActivity implements View.OnClickListener {
	/** CartypeHelperActivity 选好车型后用它关闭本页 */
	public static CarHelperActivity instance = null;
	Context context;
	Dialog dialog;
	private ImageView back;
	private TextView head;
	private View headbg;
	private ListView listView;
	private List<LifeHelperSelect> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		instance = this;
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		head.setText("品牌");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		headbg = findViewById(R.id.headbg);
		headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
		listView = (ListView) findViewById(R.id.regionlist);
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		DataGetter.getInstance(context).getCarBrandList(new Response.Listener<LifeHelperSelect>() {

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
				Intent intent = new Intent(context, CarBZHelperActivity.class);
				intent.putExtra("brand_id", list.get(position).getId());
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
