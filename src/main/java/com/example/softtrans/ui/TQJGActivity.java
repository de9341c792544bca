/*
 * Weather result screen: reads the extras put by TQActivity and fills the current temperature,
 * wind, humidity, city title and a three-day strip from the forecast list. Everything is bound
 * once in onCreate, and the only interaction is the back button.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperSelect;

import java.util.List;

/**天气查询结果界面
 */
public class TQJGActivity extends BaseActivity implements View.OnClickListener {

	private TextView head;
	private TextView temp1;
	private TextView temp2;
private TextView temp3;
private TextView humiditys;
private TextView wind_strengths;
private TextView wind_directions;
private TextView temps;
private TextView weathers;
private TextView weather1;
private TextView weather2;
private TextView weather3;
	private ImageView back;
	private String temp;
	private String wind_direction;
	private String wind_strength;
	private String humidity;
	private String time;
	/**
	 * Filled from the "future" extra; the binding code reads entries 0, 1 and 2, so it expects at
	 * least three forecast days.
	 */
	private List<LifeHelperSelect> future;
	private String cityname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tqjg);
		initView();
		
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// All lookups and binding share one try; if an exception is thrown, the remaining views
		// are left unset and the back listener at the end is not attached.
		try {
			
			head = (TextView) findViewById(R.id.head);
			back = (ImageView) findViewById(R.id.back);
			temp1 = (TextView) findViewById(R.id.temp1);
			temp2 = (TextView) findViewById(R.id.temp2);
			temp3 = (TextView) findViewById(R.id.temp3);
			humiditys= (TextView) findViewById(R.id.humidity);
			wind_strengths= (TextView) findViewById(R.id.wind_strength);
			wind_directions = (TextView) findViewById(R.id.wind_direction);
			temps = (TextView) findViewById(R.id.temp);
			weathers  = (TextView) findViewById(R.id.weather);
			weather1 = (TextView) findViewById(R.id.weather1);
			weather2 = (TextView) findViewById(R.id.weather2);
			weather3 = (TextView) findViewById(R.id.weather3);
		
			temp=this.getIntent().getStringExtra("temp");
			wind_direction=this.getIntent().getStringExtra("wind_direction");
			wind_strength=this.getIntent().getStringExtra("wind_strength");
			humidity=this.getIntent().getStringExtra("humidity");
			time=this.getIntent().getStringExtra("time");
			cityname=this.getIntent().getStringExtra("cityname");
			// Unchecked cast of the serialized extra back to a List; it matches the type
			// TQActivity put under "future".
			future=(List<LifeHelperSelect>) (this.getIntent().getSerializableExtra("future"));
			// The degree sign is appended to the raw temperature string, so "25" is shown as
			// "25°".
			temps.setText(temp+"°");
			// Forecast entry 0 supplies both the main weather label and the first day of the
			// strip.
			weathers.setText(future.get(0).getWeather());
			weather1.setText(future.get(0).getWeather());
			weather2.setText(future.get(1).getWeather());
			weather3.setText(future.get(2).getWeather());
			wind_directions.setText(wind_direction);
			wind_strengths.setText(wind_strength);
			humiditys.setText(humidity);
			temp1.setText(future.get(0).getTemperature());
			temp2.setText(future.get(1).getTemperature());
			temp3.setText(future.get(2).getTemperature());
			// The title joins the city name and the date of entry 0 with two spaces, for example
			// "CityName  date0".
			head.setText(cityname + "  " +  future.get(0).getDate());
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		
			
		default:
			break;
		}

	}

}
