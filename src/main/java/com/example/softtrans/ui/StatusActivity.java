/*
 * Status page whose title and message depend on the "type" extra; the back arrow closes it.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 审核中的提示页："type" 为 applysales（揽货人申请）或 realname（实名认证）
 */
public class StatusActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status);
		// Only the exact value "applysales" picks the first pair of texts; any other value, or
		// none, shows the real-name verification texts.
		boolean applysales = "applysales".equals(getIntent().getStringExtra("type"));
		((TextView) findViewById(R.id.head)).setText(applysales ? "揽货人申请" : "实名认证");
		((TextView) findViewById(R.id.text)).setText(getResources().getString(applysales ? R.string.sqlhrsh : R.string.smrzsh));
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
