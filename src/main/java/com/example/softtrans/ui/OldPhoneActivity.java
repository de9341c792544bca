/*
 * Confirms the user's current phone number with a verification code before moving on to the
 * change-phone screen. The number comes from the "logintel" extra and is shown in a non-editable
 * TextView. Tapping getcode validates that number and requests a code, and a successful request
 * starts a 60-second countdown on the button. Tapping changeok shows a loading dialog, and a
 * background thread waits one second and then messages mHandler. On the main thread, mHandler
 * validates the number and the typed code and calls getOldPhone. Each outcome cancels the shared
 * dialog field. Success opens ChangePhoneActivity with the number and closes this screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.UserBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * Description 显示验证旧手机号界面
 */
public class OldPhoneActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	DataGetter dataGetter;
	DBHelper dbHelper;
	private ImageView back;
	private TextView head;
	private EditText changecode;
	private TextView changephone;
	private Button changeok;
	private Button getcode;
	private String code;
	private String phone;
	private TimeCount count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldphone);
		// 60000 ms in total, ticking every 1000 ms, so the button counts down the remaining
		// seconds.
		count = new TimeCount(60000, 1000);
		context = OldPhoneActivity.this;
		dataGetter = DataGetter.getInstance(context);
		dbHelper = new DBHelper(context);
		initView();
	}

	private void initView() {
		changecode = (EditText) findViewById(R.id.changecode);
		changephone = (TextView) findViewById(R.id.changephone);
		// The number to verify comes from the caller's "logintel" extra.
		changephone.setText(getIntent().getStringExtra("logintel"));
		changeok = (Button) findViewById(R.id.changeok);
		getcode = (Button) findViewById(R.id.getcode);
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		head.setText("更换手机号");
		back.setVisibility(View.VISIBLE);
		getcode.setOnClickListener(this);
		changeok.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Created during construction on the UI thread, so the no-argument Handler runs handleMessage
	 * on the main looper, where views can be touched. The message contents are not read.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Inputs are re-read here rather than captured at click time, so they reflect the
			// fields when the delayed message arrives.
			code = changecode.getText().toString();
			phone = changephone.getText().toString();
			// Checks run in order: empty number, then number format, then empty code. The first
			// failure shows a toast and cancels the dialog that changeok opened.
			if (!phone.equals("")) {
				if (TimeUnixUtils.isMobileNO(phone)) {
					if (!code.equals("")) {
						dataGetter.getOldPhone(phone, code,
								new Response.Listener<UserBean>() {

									@Override
									public void onResponse(UserBean response) {
										if (response != null
												&& response.succ == 1) {
											Intent intent = new Intent();
											intent.setClass(context,
													ChangePhoneActivity.class);
											// The verified number goes under "oldphone" so the
											// next screen knows which number is being replaced.
											intent.putExtra("oldphone", phone);
											startActivity(intent);
											// Closes this screen so Back from the change-phone
											// screen skips the verification step.
											finish();
										} else {
											Toast.makeText(context,
													response.info,
													Toast.LENGTH_SHORT).show();
										}
										dialog.cancel();
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										Toast.makeText(context,
												getResources()
														.getString(
																R.string.nonetwork),
												Toast.LENGTH_SHORT).show();
										dialog.cancel();
									}
								});
					} else {
						Toast.makeText(context, "请输入验证码",
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.truephone),
							Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			} else {
				Toast.makeText(context, "请输入旧手机号",
						Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getcode:
			try {
				dialog = MainJumpUtils.createLoadingDialog(context,
						getResources().getString(R.string.loading));
				dialog.show();
				phone = changephone.getText().toString();
				if (!phone.equals("")) {
					if (TimeUnixUtils.isMobileNO(phone)) {
						dataGetter.getOldcode(phone,
								new Response.Listener<UserBean>() {

									@Override
									public void onResponse(UserBean response) {
										if (response != null
												&& response.succ == 1) {
											Toast.makeText(context,
													response.info,
													Toast.LENGTH_SHORT)
													.show();
											// The countdown starts only when the server accepts
											// the code request.
											count.start();
										} else {
											Toast.makeText(context,
													response.info,
													Toast.LENGTH_SHORT)
													.show();
										}
										dialog.cancel();
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										Toast.makeText(context,
												getResources()
														.getString(
																R.string.nonetwork),
												Toast.LENGTH_SHORT)
												.show();
										dialog.cancel();
									}
								});
					} else {
						Toast.makeText(context, "请输入正确的手机号",
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} else {
					Toast.makeText(context, "请输入旧手机号",
							Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			break;
		case R.id.changeok:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			// The one-second wait runs off the UI thread so the loading dialog stays responsive.
			// The validation itself then happens in mHandler on the main thread.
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
		default:
			break;
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button gets its original label back and can be tapped
			// again.
			getcode.setText(getResources().getString(R.string.getcode));
			getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates the time: 45999 ms remaining shows "剩余45秒". Keeping the
			// button unclickable on each tick prevents repeated code requests.
			getcode.setClickable(false);
			getcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}
}
