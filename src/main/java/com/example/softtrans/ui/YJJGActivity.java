/*
 * Shows fuel prices for one city. It expects the starting intent to carry a LifeHelperSelect under
 * "data", copies its four price strings into the matching TextViews and titles the screen with the
 * city name. The back icon is hidden in the shared layout until made visible here, and tapping it
 * closes the screen.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperSelect;

/**
 * 油价查询结果：所选城市各油品的价格
 */
public class YJJGActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView head, b92, b95, b98, b0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjjg);
		// The cast only holds if the sender put a LifeHelperSelect under this exact key.
		LifeHelperSelect data = (LifeHelperSelect) getIntent().getSerializableExtra("data");
		b92 = (TextView) findViewById(R.id.b92);
		b95 = (TextView) findViewById(R.id.b95);
		b98 = (TextView) findViewById(R.id.b98);
		b0 = (TextView) findViewById(R.id.b0);
		b92.setText(data.getB92());
		b95.setText(data.getB95());
		b98.setText(data.getB98());
		b0.setText(data.getB0());
		head = (TextView) findViewById(R.id.head);
		head.setText(data.getCity() + "油价");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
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
