/*
 * Shows the car series for one brand and opens the model screen for the series the user taps. The
 * brand id comes from the "brand_id" intent extra and is sent to DataGetter.getCarSeriesList. A
 * reply with error_code 0 supplies the series list nested in its Result, which fills the adapter;
 * any other reply shows its reason text. Tapping a row starts CartypeHelperActivity with that
 * series' id under "seriesId", and this screen stays open underneath.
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
import com.example.softtrans.adapter.CarBZHelperAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

public class CarBZHelperActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static CarBZHelperActivity instance = null;
	private ImageView back;	
	private TextView head;
	private View headbg;
	ListView listView;
	Context context;
	DataGetter dataGetter;	
	private List<LifeHelperSelect> list;
	CarBZHelperAdapter adapter;
	Dialog dialog;
	private String brand_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		instance = this;
		// Built before the try block, so the dialog exists by the time either callback cancels it.
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		try {
			dataGetter=DataGetter.getInstance(this);
			Intent i=this.getIntent();
			brand_id=i.getStringExtra("brand_id");
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("车系");
			back.setVisibility(View.VISIBLE);
			headbg=findViewById(R.id.headbg);
			headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
			listView = (ListView) findViewById(R.id.regionlist);
			dialog.show();
			dataGetter.getCarSeriesList(brand_id, new Response.Listener<LifeHelperSelect>() {
				
				@Override
				public void onResponse(LifeHelperSelect response) {
					// Unlike the bank and withdrawal screens, which treat succ == 1 as success,
					// this API treats error_code 0 as success.
					if (response != null && response.error_code == 0) {
						LifeHelperSelect.Result l = response.getResult();
						list = l.getSeries_list();
						adapter = new CarBZHelperAdapter(context, list);
						listView.setAdapter(adapter);
					} else {
						Toast.makeText(context,
								response.reason, Toast.LENGTH_SHORT).show();
					}
					dialog.cancel();
				}				
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					Toast.makeText(context,
							getResources().getString(
									R.string.nonetwork), Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(context, CartypeHelperActivity.class);
					// The series id is read from the same list the adapter shows, so the position
					// maps directly to the tapped series.
					intent.putExtra("seriesId",list.get(position).getSeries_id());
					startActivity(intent);
				}
			});
			back.setOnClickListener(this);
		} catch (Exception e) {
		}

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
