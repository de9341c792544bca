/*
 * Shows the user's combined balance and frb number and opens the recharge, withdrawal,
 * account-detail and frb screens. onResume gets the DataGetter and calls getUserInfo, which fills
 * the profile fields and sets istrue when the call succeeds. onClick drops rapid taps, and until
 * istrue is set any tap just retries getUserInfo. One shared intent is reused for every
 * navigation, so extras put for one screen stay on it for later ones.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	private View rl_account, rl_recharge, rl_withdrawal, rl_myfrb;
	Intent intent = new Intent();
	private TextView head;
	private ImageView back;
	private TextView tvaccount, tvfrbnumber;
	Dialog dialog;
	DataGetter dataGetter;
	/**
	 * Profile values from getUserInfo; they stay null until the first successful response.
	 */
	private String frbnumber, account, realname, is_certificate,
			freeze_account,vip_status;
	/**
	 * Set only after a successful profile fetch, and it decides whether taps navigate or retry the
	 * fetch.
	 */
	private boolean istrue;
	Context context;
	private List<SoftBean> list = new ArrayList<SoftBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);
		context = this;
		initView();
	}

	private void initView() {
		try {
			rl_account = findViewById(R.id.rl_account);
			rl_recharge = findViewById(R.id.rl_recharge);
			rl_withdrawal = findViewById(R.id.rl_withdrawal);
			rl_myfrb = findViewById(R.id.rl_myfrb);
			back = (ImageView) findViewById(R.id.back);
			tvaccount = (TextView) findViewById(R.id.account);
			tvfrbnumber = (TextView) findViewById(R.id.frbnumber);
			head = (TextView) findViewById(R.id.head);
			head.setText(getResources().getString(R.string.p1));
			back.setVisibility(View.VISIBLE);

			back.setOnClickListener(this);
			rl_myfrb.setOnClickListener(this);
			rl_withdrawal.setOnClickListener(this);
			rl_recharge.setOnClickListener(this);
			rl_account.setOnClickListener(this);

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Taps for which TimeUnixUtils.isFastClick returns true are dropped.
		if (!TimeUnixUtils.isFastClick()) {
			// Before the first successful fetch, every tap, back included, only refetches the
			// profile.
			if (!istrue) {
				getUserInfo();
			} else {
				switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.rl_recharge:
					intent.setClass(context, RechargeActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_withdrawal:
					// A certificate flag of "1" is required to open withdrawal; any other value
					// shows a toast instead.
					if (is_certificate.equals("1")) {
						intent.setClass(context, WithdrawalTypeActivity.class);
						intent.putExtra("realname", realname);
						intent.putExtra("account", account);
						startActivity(intent);
						
					} else {
						Toast.makeText(context,
								"您还不是实名用户，不能提现!", 0).show();
					}
					break;
				case R.id.rl_account:
					// The account row first fetches the trade types, then passes them with both
					// balances to AccountActivity.
					dialog = MainJumpUtils.createLoadingDialog(context,
							getResources().getString(R.string.loading));
					dialog.show();
					dataGetter.getTradetype(new Response.Listener<SoftList>() {
						@Override
						public void onResponse(SoftList arg0) {
							// A null response or a succ other than 1 only closes the dialog, with
							// no message.
							if (arg0 != null&& arg0.succ==1) {
								list=arg0.getData();
								intent.setClass(context, AccountActivity.class);
								intent.putExtra("freeze_account", freeze_account);
								intent.putExtra("account", account);
								// The list is cast to Serializable so it can travel as an intent
								// extra.
								intent.putExtra("list", (Serializable)list);
								startActivity(intent);
							}
							dialog.cancel();
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(
									context,
									getResources().getString(
											R.string.nonetwork), 0).show();
							dialog.cancel();
						}
					});
				
					break;
				case R.id.rl_myfrb:
					intent.setClass(context, MyFrebActivity.class);
					intent.putExtra("type", "account");
					startActivity(intent);
					
					break;
				}
			}
		}
	}

	private void getUserInfo() {
		dialog = MainJumpUtils
				.createLoadingDialog(context, getResources().getString(
						R.string.loading));
		dialog.show();
		dataGetter.myselfInfo(BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftData>() {
					@Override
					public void onResponse(SoftData arg0) {
						if (arg0 != null && arg0.succ == 1) {
							istrue = true;
							is_certificate = arg0.getData().getIs_certificate();
							realname = arg0.getData().getRealname();
							frbnumber = arg0.getData().getFrbnumber();
							account = arg0.getData().getAccount();
							freeze_account = arg0.getData()
									.getFreeze_account();
							vip_status=arg0.getData().getVip_status();
							// VIP users with status "1" have the recharge row hidden.
							if (vip_status.equals("1")) {
								rl_recharge.setVisibility(View.GONE);
							}
							// The shown balance is frozen plus available, for example "12.5" and
							// "100" parse to 112.5 and display as "112.50".
							float f=Float.parseFloat(freeze_account);
							float a=Float.parseFloat(account);
							float acc=f+a;
							tvaccount.setText(String.format(Locale.getDefault(),"%.2f", acc));
							tvfrbnumber.setText(frbnumber);
						}
						dialog.cancel();

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork), 0)
								.show();
						dialog.cancel();
					}
				});
	}

	@Override
	protected void onResume() {
		// dataGetter is assigned here rather than in onCreate, and onClick uses it, relying on
		// onResume running before any tap.
		dataGetter = DataGetter.getInstance(context);
		// Refetching on every resume refreshes the balance after the user returns from recharge or
		// withdrawal.
		getUserInfo();

		super.onResume();
	}
}
