/*
 * Shows a one-button notice as an activity: the "tag" extra picks the message, the cancel button
 * is hidden and the ok button just closes the screen.
 */
package com.example.softtrans.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 审核中的提示：fb 实名认证审核中，不能发布；qd 揽货人申请审核中，不能抢单
 */
public class FBDialog2 extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbdialog1);
		// Only "qd" picks the application-review message; any other tag, or none, gives the
		// identity-review one.
		String tag = getIntent().getStringExtra("tag");
		((TextView) findViewById(R.id.tishi)).setText(
				getResources().getString("qd".equals(tag) ? R.string.sqlhrsh : R.string.smrzsh));
		findViewById(R.id.cancel_btn).setVisibility(View.GONE);
		Button ok = (Button) findViewById(R.id.ok_btn);
		ok.setText("知道了");
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
