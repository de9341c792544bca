/*
 * Login screen: LoginUser checks that the phone field is non-empty and passes
 * TimeUnixUtils.isMobileNO and that the password is non-empty, then sends both with the stored
 * "token" preference to DataGetter.getUserInfo. When succ is 1 it records the user id and a login
 * flag in BaseApplication, replaces the stored credentials in the userinfo table, sets result 1
 * and finishes. Register and forgot-password screens are opened with request code 2, and a
 * "username" extra they return fills the phone field. Clicks arriving in quick succession are
 * dropped by TimeUnixUtils.isFastClick.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.UserBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * 描述：	登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText username, password;
	private TextView forgetpwd, head;
	private Button regist, login;
	Intent intent = new Intent();
	Context context;
	DBHelper dbHelper;
	DataGetter dataGetter;
	Dialog dialog;
	private String phone, pwd, appID, is_certificate, is_freighter;
	SharedPreferences preferences;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = LoginActivity.this;
		dbHelper = new DBHelper(context);
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		// The "mess" preferences supply the "token" value sent as appID on each login attempt.
		preferences = LoginActivity.this.getSharedPreferences("mess",
				Context.MODE_PRIVATE);
		password = (EditText) findViewById(R.id.password);
		username = (EditText) findViewById(R.id.username);
		forgetpwd = (TextView) findViewById(R.id.forgetpwd);
		forgetpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		forgetpwd.getPaint().setAntiAlias(true);// 抗锯齿
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		login = (Button) findViewById(R.id.loginbtn);
		regist = (Button) findViewById(R.id.registbtn);
		head.setText("用户登录");
		back.setVisibility(View.VISIBLE);
		regist.setOnClickListener(this);
		forgetpwd.setOnClickListener(this);
		login.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/*
	 * 请求服务器登陆
	 */
	public void LoginUser() {
		phone = username.getText().toString();
		pwd = password.getText().toString();
		// If no token has been stored, null is passed on to getUserInfo as is.
		appID = preferences.getString("token", null);
		// Checks run in order (empty phone, phone format, empty password), so only the first
		// failing rule is reported.
		if (!phone.equals("")) {
			if (TimeUnixUtils.isMobileNO(phone)) {
				if (!pwd.equals("")) {
					dialog = MainJumpUtils.createLoadingDialog(
							LoginActivity.this, getResources().getString(
									R.string.loading));
					dialog.show();
					dataGetter.getUserInfo(phone, pwd, appID,
							new Response.Listener<UserBean>() {
								@Override
								public void onResponse(UserBean GUI) {
									// succ equal to 1 marks a successful login; otherwise the
									// reply's info text is shown.
									if (GUI != null && GUI.succ == 1) {
										BaseApplication.getInstance()
												.setUserid(GUI.getUserid());
										BaseApplication.getInstance()
												.setIslogin(1);
										is_certificate = GUI
												.getIs_certificate();
										is_freighter = GUI.getIs_freighter();
										// Rows are deleted with no selection before the insert, so
										// the table is meant to end up with just this login's
										// phone and password.
										dbHelper.delete("userinfo", null,
												null);
										ContentValues cv = new ContentValues();
										cv.put("username", phone);
										cv.put("pwd", pwd);
										dbHelper.insert("userinfo", cv);
										// Result code 1 tells the calling screen that login
										// succeeded; leaving through back gives the default
										// canceled result.
										LoginActivity.this.setResult(1);
										finish();
									} else {
										Toast.makeText(context, GUI.info,
												Toast.LENGTH_SHORT).show();
									}
									dialog.cancel();
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(
										VolleyError volleyError) {
									Toast.makeText(
											context,
											LoginActivity.this.getResources()
													.getString(
															R.string.nonetwork),
											Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
							});
				} else {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT)
							.show();
					// Before any request has been made, dialog is null; otherwise this closes the
					// dialog left from an earlier attempt.
					if (dialog != null) {
						dialog.cancel();
					}
				}
			} else {
				Toast.makeText(context, "用户名只能是手机号码", Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.cancel();
				}
			}
		} else {
			Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
			if (dialog != null) {
				dialog.cancel();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 防止重复点击
		if (!TimeUnixUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.registbtn:
				// 注册
				intent.setClass(this, RegistActivity.class);
				// Register and forgot-password share request code 2, so onActivityResult treats
				// both returns alike.
				startActivityForResult(intent, 2);
				break;
			case R.id.loginbtn:
				// 登陆
				LoginUser();
				break;
			case R.id.forgetpwd:
				// 忘记密码
				intent.setClass(this, FindPwdActivity.class);
				startActivityForResult(intent, 2);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			try {
				// The try block covers a return with no data Intent; then the field keeps its
				// text, and a missing extra sets empty text.
				username.setText(data.getStringExtra("username"));
			} catch (Exception e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
