/*
 * Asks whether to delete an entry and returns the answer to the caller through the activity
 * result.
 */
package com.example.softtrans.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 删除发布信息的确认框，确定时以 RESULT_OK 返回 "IsOK" 为 true
 */
public class FBDialog3 extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbdialog1);
		((TextView) findViewById(R.id.tishi)).setText("确定删除这条信息吗？");
		// Both buttons share onClick, which tells them apart by id.
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_btn) {
			// Cancel skips this, so the caller gets the default RESULT_CANCELED with no data.
			setResult(RESULT_OK, new Intent().putExtra("IsOK", true));
		}
		finish();
	}
}
