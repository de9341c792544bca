/*
 * Runs phone-number sign-up: one button requests an SMS code, and another submits the phone,
 * password, code and an optional referrer phone through DataGetter. Both paths show a loading
 * dialog first and cancel it on every outcome: success, server refusal, network error or failed
 * validation. A successful code request starts a 60-second countdown that keeps the code button
 * disabled. A successful sign-up returns result code 2 with the phone as the "username" extra and
 * finishes.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.UserBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

public class RegistActivity extends BaseActivity implements OnClickListener {
	private TextView head;
	private ImageView back;
	private Context context;
	Dialog dialog;
	private Button getcode,regist,gologin;
	private EditText username,password,code,tjrtel;
	private TextView hyxieyi;
	/**
	 * Countdown that blocks repeat code requests; it is built once in onCreate and started again
	 * after each successful request.
	 */
	private TimeCount count;
	DataGetter dataGetter;
	private String phone,pwd,smscode,recommend_tel;
	/**
	 * The same Intent is used both to launch the agreement screen and as the result returned after
	 * sign-up.
	 */
	Intent intent = new Intent();
	/**
	 * Created on the main thread with the default constructor, so handleMessage runs on that
	 * thread and can read views and show toasts even though the message is posted from a worker
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			phone = username.getText().toString();
			pwd = password.getText().toString();
			smscode = code.getText().toString();
			recommend_tel = tjrtel.getText().toString();
					// Checks run in order: phone present, phone format, password present, code
					// present. The first one that fails shows its message and stops. The referrer
					// number is sent as typed, whether empty or not.
					if(!phone.equals("")){
						if(TimeUnixUtils.isMobileNO(phone)){
							if(!pwd.equals("")){
								if(!smscode.equals("")){
								dataGetter.getRegist(phone, smscode, pwd, recommend_tel, new Response.Listener<UserBean>() {
											@Override
											public void onResponse(UserBean response) {
												// succ equal to 1 is the only success case; a null
												// response only drops the dialog and shows nothing.
												if(response!=null&&response.succ==1){
													Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
													intent.putExtra("username", phone);
													// Result code 2 carries the phone under "username"
													// back to whichever activity started this one for a
													// result.
													setResult(2,intent);
													finish();
												}else if(response!=null){
													Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
												}
												dialog.cancel();
											}
										}, new Response.ErrorListener(){
											@Override
											public void onErrorResponse(
													VolleyError arg0) {
												dialog.cancel();
												Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
											}
										});
								  }else{
									Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
							}else{
								Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}
						}else{
							Toast.makeText(context, getResources().getString(R.string.truephone), Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					}else{
						Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
			};
	};
			
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		context = this;
		// 60000 ms in total with a tick every 1000 ms, so the code button stays blocked for about
		// a minute.
		count = new TimeCount(60000, 1000);
		dataGetter = DataGetter.getInstance(this);
		initView();
	}
	private void initView() {
		try {
			tjrtel = (EditText) findViewById(R.id.tjrtel);
			hyxieyi = (TextView) findViewById(R.id.hyxieyi);
			regist = (Button) findViewById(R.id.regist);
			username = (EditText) findViewById(R.id.textusername);
			password = (EditText) findViewById(R.id.textpassword);
			code = (EditText) findViewById(R.id.textcode);
			getcode = (Button) findViewById(R.id.getcode);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			gologin = (Button) findViewById(R.id.gologin);
			head.setText("用户注册");

			back.setVisibility(View.VISIBLE);
			getcode.setOnClickListener(this);
			regist.setOnClickListener(this);
			back.setOnClickListener(this);
			hyxieyi.setOnClickListener(this);
			gologin.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:finish();break;
		case R.id.getcode:
			try {
				// The dialog is shown before validation, so every branch below must cancel it.
				dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
				dialog.show();
				phone = username.getText().toString();
				if (!phone.equals("")) {
					if (TimeUnixUtils.isMobileNO(phone)) {
						dataGetter.getcode(phone, new Response.Listener<UserBean>() {
							@Override
							public void onResponse(UserBean response) {
								if(response!=null&&response.succ==1){
									Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
									// The countdown starts only when the server reports success,
									// so a refused or failed request leaves the button usable at
									// once.
									count.start();
								}else if(response!=null){
									Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
								}
								dialog.cancel();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}
						});
					} else {
						Toast.makeText(context, getResources().getString(R.string.truephone),Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				}else{
					Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.hyxieyi:
			intent.setClass(context, AboutActivity.class);
			intent.putExtra("type", "xieyi");
			startActivity(intent);
			break;
		case R.id.regist:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			// validate and submit the form after a short delay on the handler
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						Message message = new Message();
						message.what = 0;
						mHandler.sendMessage(message);
					} catch (Exception e) {
					}
					}
			}).start();
			break;
		case R.id.gologin:
			finish();
			break;
		}
	}
	
	
	/**
	 * Built in onCreate on the main thread, so its callbacks run there and can update the code
	 * button directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getcode.setText(getResources().getString(R.string.getcode));
			// Re-enables the button that onTick disabled, so a new code can be requested.
			getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getcode.setClickable(false);
			// Integer division drops the fraction: 59400 ms left shows as 59 seconds.
			getcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}
}
