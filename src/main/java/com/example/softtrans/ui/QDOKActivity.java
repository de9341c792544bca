/*
 * Confirmation page after grabbing an order: it shows the order number from the "orderno" extra,
 * and both the back arrow and the commit button close it.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 抢单成功页，显示运单号 "orderno"
 */
public class QDOKActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qdok);
		((TextView) findViewById(R.id.head)).setText("抢单成功");
		((TextView) findViewById(R.id.text)).setText("抢单成功，运单号：" + getIntent().getStringExtra("orderno")
				+ "\n请等待发货人指派。");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// One listener can serve both views because every click finishes the page.
		findViewById(R.id.commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
