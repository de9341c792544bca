/*
 * Timetable display for one train: everything shown comes from the extras LCActivity supplies,
 * with no network request. The station list feeds LCAdapter, and the summary fields (number,
 * endpoints, times, mileage) fill header labels.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.LCAdapter;
import com.example.softtrans.model.LifeHelperSelect;

import java.util.List;

/**
 * Description: 列车时刻表
 */
public class LCSKActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	Context context;
	private ImageView back;
	private TextView head;
	List<LifeHelperSelect> list;
	LCAdapter adapter;
	private ListView listView;
	private TextView train_no, start_station, end_station, start_time, end_time,
			run_distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lcsk);
		this.context = LCSKActivity.this;
		initView();
	}

	private void initView() {
		// Any exception during setup is discarded, so labels after the failing step stay unset.
		try {
			listView = (ListView) findViewById(R.id.list);
			// The generic cast is unchecked, so element types are not verified here; LCAdapter
			// receives whatever LCActivity stored under "station_list".
			list = (List<LifeHelperSelect>) getIntent().getSerializableExtra(
					"station_list");
			adapter = new LCAdapter(context, list);
			listView.setAdapter(adapter);
			train_no = (TextView) findViewById(R.id.train_no);
			// Each label shows the string extra under the matching key, or nothing if that extra
			// was not put.
			train_no.setText(getIntent().getStringExtra("name"));
			start_station = (TextView) findViewById(R.id.start_station);
			start_station.setText(getIntent().getStringExtra("start"));
			end_station = (TextView) findViewById(R.id.end_station);
			end_station.setText(getIntent().getStringExtra("end"));
			start_time = (TextView) findViewById(R.id.start_time);
			start_time.setText(getIntent().getStringExtra("starttime"));
			end_time = (TextView) findViewById(R.id.end_time);
			end_time.setText(getIntent().getStringExtra("endtime"));
			run_distance = (TextView) findViewById(R.id.run_distance);
			run_distance.setText(getIntent().getStringExtra("mileage"));
			head = (TextView) findViewById(R.id.head);
			head.setText("列车时刻");
			back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			LCSKActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
