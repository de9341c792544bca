/*
 * Displays one used-car valuation from ESActivity's extras. Title and price are shown as passed,
 * and eval_price is reformatted to two decimals; back closes the screen.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

import java.util.Locale;

public class ESJGActivity extends BaseActivity implements View.OnClickListener {

	private TextView head,title,price,eval_price;
	private String eval_prices;
	private ImageView back;
	private String titles,prices;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esjg);
		initView();
	}
	
	private void initView() {
		try {
			title=(TextView) findViewById(R.id.title);
			titles=getIntent().getStringExtra("title");
			price=(TextView) findViewById(R.id.price);
			prices=getIntent().getStringExtra("price");
			eval_prices=getIntent().getStringExtra("eval_price");
			eval_price=(TextView) findViewById(R.id.eval_price);
			// parseFloat throws on a null or non-numeric value, and the catch then skips title,
			// price, header and the back listener. "12.3456" shows as "12.35", using the default
			// locale's decimal separator.
			float eval=Float.parseFloat(eval_prices);
			eval_price.setText(String.format(Locale.getDefault(), "%.2f", eval));
			title.setText(titles);
			price.setText(prices);
			head=(TextView) findViewById(R.id.head);
			head.setText("评估结果");
			back=(ImageView) findViewById(R.id.back);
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
		default:
			break;
		}
	}
}
