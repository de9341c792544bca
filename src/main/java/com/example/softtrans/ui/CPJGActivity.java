/*
 * Shows one lottery draw result from the list passed in the "list" extra. Only the first element
 * is read, and its lottery name, draw number, draw time and numbers fill the matching labels.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

public class CPJGActivity extends BaseActivity implements View.OnClickListener{
	private TextView head, lottery, lottery_no,lottery_time,lottery_nums,
	lottery_sales;	
	private ImageView back;
	List<LifeHelperCity> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpjg);
		initView();
	}
	private void initView(){
		try {
			// Unchecked cast of the Serializable extra that CPActivity puts under "list";
			// CPActivity starts this screen only with a non-empty list, so index 0 exists.
			list = (List<LifeHelperCity>) getIntent().getSerializableExtra("list");
			lottery = (TextView) findViewById(R.id.lottery);
			lottery.setText(list.get(0).getLottery());
			lottery_no = (TextView) findViewById(R.id.lottery_no);
			lottery_no.setText(list.get(0).getLottery_no());
			lottery_time = (TextView) findViewById(R.id.lottery_time);
			lottery_time.setText(list.get(0).getLottery_time());
			lottery_nums = (TextView) findViewById(R.id.lottery_nums);
			lottery_nums.setText(list.get(0).getLottery_nums());
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("开奖结果");
			back.setVisibility(View.VISIBLE);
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
