/*
 * Displays a flight list that the caller passes as a serialized list under "list", with the "city"
 * extra as the page title. The page makes no network requests itself.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.JPJGAdapter;
import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

/**
 * 航班查询结果：出发-到达城市，以及各航班的价格
 */
public class JPJGActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView head;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpjg);
		// Unchecked cast: the caller must put a List of LifeHelperCity here. getSerializableExtra
		// returns null if the extra is absent, and the adapter receives whatever comes back.
		List<LifeHelperCity> list = (List<LifeHelperCity>) getIntent().getSerializableExtra("list");
		listView = (ListView) findViewById(R.id.jplist);
		listView.setAdapter(new JPJGAdapter(this, list));
		head = (TextView) findViewById(R.id.head);
		head.setText(getIntent().getStringExtra("city"));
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
