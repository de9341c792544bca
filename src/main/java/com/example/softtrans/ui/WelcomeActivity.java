/*
 * Splash screen that decides how the app starts. Without a network connection it shows a dialog
 * whose button opens the system settings and closes this screen. With a connection it waits three
 * seconds, reads a stored username and password from the userinfo table and, when both exist, logs
 * in through DataGetter with the saved "token" preference. Success and failure both continue to
 * FristActivity, and success also records the user id and login flag in BaseApplication.
 */
package com.example.softtrans.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.UserBean;
import com.example.softtrans.service.PRealNameService;
import com.example.softtrans.utils.NetworkUtils;

/**
 * 欢迎页面
 * */
public class WelcomeActivity extends Activity {
	SharedPreferences preferences;
	DBHelper dbHelper;
	Intent intent = new Intent();
	Context context;
	BaseApplication application;
	DataGetter dataGetter;
	private String username, pwd, appID;
	AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		context = this;
		dbHelper = new DBHelper(context);
		preferences = getSharedPreferences("mess", Context.MODE_PRIVATE);
		dataGetter = DataGetter.getInstance(context);
		builder = new AlertDialog.Builder(context);
		application = BaseApplication.getInstance();
		// appID is the "token" string from the "mess" preferences, or null if it was never saved,
		// and it is passed to the login call.
		appID = preferences.getString("token", null);
		if (!NetworkUtils.isNetworkConnected(this)) {
			builder.setMessage("请打开网络连接");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(
									Settings.ACTION_SETTINGS));
							finish();
						}
					});
			builder.create().show();
		} else {
			// 设置定时时间 3秒
			new Handler().postDelayed(new Runnable() {
				// The Handler is created on the main thread, so this body runs on the UI thread
				// 3000 ms after onCreate.
				public void run() {
					// 判断userinfo表是否存在
					boolean userinfo = dbHelper.isTableExist("userinfo");
					// When the userinfo table does not exist, no branch below starts another
					// screen.
					if (userinfo) {
						Cursor cursor = dbHelper.findList(true, "userinfo",
								new String[] { "username", "pwd" }, null, null,
								null, null, null, null);
						//判断用户名和密码是否存在cursor
						while (cursor.moveToNext()) {

							// If several rows exist, the loop leaves the last row's values in
							// username and pwd.
							username = cursor.getString(cursor
									.getColumnIndex("username"));

							pwd = cursor.getString(cursor.getColumnIndex("pwd"));

						}
						cursor.close();
						//若存在则自动登录
						if (username != null && pwd!= null) {

							// Reached only when both values are non-null; otherwise the else
							// branch sets islogin to 0 and opens FristActivity without a login
							// attempt.
							dataGetter.getUserInfo(username, pwd, appID,
									new Response.Listener<UserBean>() {

										@Override
										public void onResponse(UserBean response) {
											// succ 1 marks a successful login; any other value
											// shows the server's info text, and the user id is not
											// set.
											if (response == null
													|| response.succ != 1) {
												if (response != null)
													Toast.makeText(
															WelcomeActivity.this,
															response.info,
															Toast.LENGTH_SHORT)
															.show();
											} else {
												application
														.setUserid(response
																.getUserid());
												application.setIslogin(1);
												Toast.makeText(
														WelcomeActivity.this,
														"自动登录成功",
														Toast.LENGTH_SHORT)
														.show();
											}
											// FristActivity opens after every response, whatever
											// its outcome.
											intent = new Intent(WelcomeActivity.this,
													FristActivity.class);
											startActivity(intent);
											finish();
										}
									}, new Response.ErrorListener() {

										@Override
										public void onErrorResponse(
												VolleyError error) {

											intent = new Intent(WelcomeActivity.this,
													FristActivity.class);
											startActivity(intent);
											finish();
											Toast.makeText(
													WelcomeActivity.this,
													"自动登录失败",
													Toast.LENGTH_SHORT).show();
										}
									});
						} else {
							intent = new Intent(WelcomeActivity.this,
									FristActivity.class);
							application.setIslogin(0);
							startActivity(intent);
							finish();
						}
					}
				}
			}, 3000);
		}
		// 启动监听实名认证Service
		startPRealNameService();
	}

	/**
	 * Called at the end of onCreate whether or not the network check passed, so the service starts
	 * before the delayed login task runs.
	 */
	private void startPRealNameService() {
		Intent intent = new Intent(this, PRealNameService.class);
		startService(intent);
	}

}
