/*
 * Settings menu that opens the password, phone and invoice pages. It logs out by clearing the user
 * state in three places and then closes with result code 2.
 */
package com.example.softtrans.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.db.DBHelper;

/**
 * 设置：修改密码、修改手机号、发票抬头、退出登录（退出后以结果码 2 返回）
 */
public class SystemActivity extends BaseActivity implements View.OnClickListener {
	/** 修改密码、修改手机号成功后用它关闭本页 */
	public static SystemActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system);
		instance = this;
		((TextView) findViewById(R.id.head)).setText("设置");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.changepwd).setOnClickListener(this);
		findViewById(R.id.changephone).setOnClickListener(this);
		findViewById(R.id.invoice).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.changepwd:
			startActivity(new Intent(this, ChangePwdActivity.class));
			break;
		case R.id.changephone:
			startActivity(new Intent(this, OldPhoneActivity.class)
					.putExtra("logintel", getIntent().getStringExtra("logintel")));
			break;
		case R.id.invoice:
			startActivity(new Intent(this, InvoiceActivity.class));
			break;
		case R.id.logout:
			// Logout clears the application's user id and login flag, then deletes from the
			// userinfo table with no condition.
			BaseApplication.getInstance().setUserid("");
			BaseApplication.getInstance().setIslogin(0);
			new DBHelper(this).delete("userinfo", null, null);
			// Result code 2 tells the caller that logout happened; the back arrow closes the page
			// without setting a result.
			setResult(2);
			finish();
			break;
		}
	}
}
