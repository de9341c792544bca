/*
 * Violation result screen: it fills its text views with the money, points, date, area and action
 * strings that WZActivity put on the launching intent, and closes when back is tapped.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

public class WZJGActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	private TextView head,money,fen,area,act,wzdate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wzjg);
		initView();
	}
	
	
	private void initView() {
		try {
			this.money=(TextView)findViewById(R.id.money);
			// Only five of the extras sent by WZActivity are shown; the province, city, hphm,
			// hpzl, code and handled extras are not read here.
			this.money.setText(getIntent().getStringExtra("money"));
			this.fen=(TextView)findViewById(R.id.fen);
			this.fen.setText(getIntent().getStringExtra("fen"));
			this.wzdate=(TextView)findViewById(R.id.wzdate);
			this.wzdate.setText(getIntent().getStringExtra("date"));
			this.area=(TextView)findViewById(R.id.area);
			this.area.setText(getIntent().getStringExtra("area"));
			this.act=(TextView)findViewById(R.id.act);
			this.act.setText(getIntent().getStringExtra("act"));
			this.back=(ImageView)findViewById(R.id.back);
			this.head=(TextView)findViewById(R.id.head);
			this.head.setText("违章结果");

			this.back.setVisibility(View.VISIBLE);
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
