/*
 * Weather query screen: tapping the city field opens CarCityActivity for a pick, and tapping
 * search sends the chosen city name to DataGetter.weatherquery behind a loading dialog. On a
 * successful reply it copies the current conditions and the forecast list onto the shared intent
 * and opens TQJGActivity. A failed reply or a network error only shows a toast. The city must come
 * back through onActivityResult before search is pressed, because cityname is filled only there.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;

/**天气查询界面
 */
public class TQActivity extends BaseActivity implements View.OnClickListener {
	private TextView head, tqcity;
	private ImageView back;
	private Button search;
	DataGetter dataGetter;
	Context context;
	private String cityname;
	Dialog dialog;
	/**
	 * One Intent is reused for both launches: setClass retargets it to the picker or to the result
	 * screen, and any extras already put on it stay there for later launches.
	 */
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tianqi);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// Any exception while looking up views or wiring listeners is swallowed, and the rest of
		// the setup is skipped.
		try {

			search = (Button) findViewById(R.id.search);
			tqcity = (TextView) findViewById(R.id.tqcity);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("天气查询");
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
			tqcity.setOnClickListener(this);
			search.setOnClickListener(this);

		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.tqcity:
			// Request code 1 is sent, but onActivityResult only checks the result code the picker
			// returns.
			intent.setClass(context, CarCityActivity.class);
			startActivityForResult(intent, 1);

			break;
		case R.id.search:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			dataGetter.weatherquery(cityname,
					new Response.Listener<LifeHelperSelect>() {

						@Override
						public void onResponse(LifeHelperSelect response) {
							// A reply counts as success only when it is non-null and error_code is
							// 0; anything else falls to the failure toast.
							if (response != null && response.error_code == 0) {
								LifeHelperSelect.Result result = response
										.getResult();
								intent.setClass(context, TQJGActivity.class);
								// Current conditions all come from result.getSk() and go out under
								// the keys TQJGActivity reads back: temp, wind_direction,
								// wind_strength, humidity and time.
								intent.putExtra("temp", result.getSk().getTemp());
								intent.putExtra("wind_direction", result.getSk()
										.getWind_direction());
								intent.putExtra("wind_strength", result.getSk()
										.getWind_strength());
								intent.putExtra("humidity", result.getSk()
										.getHumidity());
								intent.putExtra("time", result.getSk().getTime());
								// The forecast list is cast to Serializable so it can travel as a
								// single extra; the result screen casts it back to a List of
								// LifeHelperSelect.
								intent.putExtra("future",
										(Serializable) result.getFuture());
								intent.putExtra("cityname", cityname);
								startActivity(intent);		
							}
							else
							{
								Toast.makeText(context, "查询失败", Toast.LENGTH_SHORT).show();

							}
							// The loading dialog is cancelled after either branch, so it never
							// stays up once a reply arrives.
							dialog.cancel();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is accepted, and requestCode is ignored; the picker's "name" extra
		// becomes both the query value and the label shown.
		if (resultCode == 1) {
			cityname = data.getStringExtra("name");
			tqcity.setText(cityname);

		}
	}
}
