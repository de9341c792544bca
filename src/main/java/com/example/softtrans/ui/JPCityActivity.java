/*
 * Airport picker: on creation it loads the airport list with DataGetter.flightszm behind a loading
 * dialog and shows it through JPCityAdapter. Tapping a row returns that entry's name and code to
 * the caller and finishes. The caller's "type" extra, "1" for departure or "2" for arrival,
 * becomes the result code, which is how JPActivity knows which field to fill.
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
import com.example.softtrans.adapter.JPCityAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * Description: 机票
 */
public class JPCityActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	Context context;
	DataGetter dataGetter;
	private ImageView back;
	ListView listView;
	private TextView head;
	Dialog dialog;
	JPCityAdapter adapter;
	/**
	 * Assigned in onCreate to the most recently created instance; nothing in this class clears it.
	 */
	public static JPCityActivity instance = null;
	private List<LifeHelperCity> list;
	private View headbg;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		this.context = JPCityActivity.this;
		instance = this;
		// The dialog is created before the try block so the response callbacks can always cancel
		// it.
		dialog = MainJumpUtils.createLoadingDialog(context, getResources()
				.getString(R.string.loading));
		// Any exception during setup is discarded, leaving the screen as far as it had got.
		try {
			// Read once here; the row-click handler compares it to "1" and "2" to pick the result
			// code.
			this.type = getIntent().getStringExtra("type");
			dataGetter = DataGetter.getInstance(JPCityActivity.this);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("机场列表");
			back.setVisibility(View.VISIBLE);
			headbg = findViewById(R.id.headbg);
			headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
			listView = (ListView) findViewById(R.id.regionlist);
			dialog.show();
			dataGetter.flightszm(new Response.Listener<LifeHelperCity>() {
				@Override
				public void onResponse(LifeHelperCity response) {
					// Success for this endpoint is resultcode 200, unlike the error_code 0 check
					// used by the flight query.
					if (response != null && response.resultcode == 200) {
						// The same list backs the adapter and the click handler, so a row position
						// indexes both alike.
						list = response.getResult();
						adapter = new JPCityAdapter(context, list);
						listView.setAdapter(adapter);
					} else {
						Toast.makeText(context, response.reason,
								Toast.LENGTH_SHORT).show();
					}
					dialog.cancel();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Toast.makeText(
							context,
							JPCityActivity.this.getResources().getString(
									R.string.nonetwork), Toast.LENGTH_SHORT)
							.show();
					dialog.cancel();
				}
			});

			// Rows exist only after onResponse sets the adapter, so by the time a tap arrives the
			// list field has been filled.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent();
					intent.putExtra("name", list.get(arg2).getName());
					intent.putExtra("code", list.get(arg2).getCode());
					// A "type" other than "1" or "2" finishes without setResult, so the caller
					// receives a canceled result.
					if (type.equals("1")) {
						JPCityActivity.this.setResult(1, intent);
					} else if (type.equals("2")) {
						JPCityActivity.this.setResult(2, intent);
					}
					finish();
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
			JPCityActivity.this.finish();
			break;

		default:
			break;
		}
	}
}
