/*
 * Pays for an order in two server calls. Tapping pay first sends a pay check for the order, and
 * the appoint request for the chosen taker is sent only when that check succeeds. One loading
 * dialog spans both calls and is cancelled by whichever response ends the chain. A shared error
 * listener handles a network failure in either call.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;

/**
 * 支付运费：显示订单金额、余额和福瑞币，付款成功后指派所选的抢单人
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	DataGetter dataGetter;
	private ImageView back;
	private TextView head;
	private CheckBox usefrb;
	private Button pay;
	private String id, sfhj, zhipaiid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderpay);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		// id, sfhj and zhipaiid are kept from the intent because the pay and appoint requests need
		// them later; the other extras are only displayed.
		id = getIntent().getStringExtra("id");
		sfhj = getIntent().getStringExtra("sfhj");
		zhipaiid = getIntent().getStringExtra("zhipaiid");
		((TextView) findViewById(R.id.order_no)).setText(getIntent().getStringExtra("order_no"));
		((TextView) findViewById(R.id.sfhj)).setText(sfhj + "元");
		((TextView) findViewById(R.id.account)).setText(getIntent().getStringExtra("account") + "元");
		((TextView) findViewById(R.id.frbnumber)).setText(getIntent().getStringExtra("frbnumber"));
		usefrb = (CheckBox) findViewById(R.id.usefrb);
		pay = (Button) findViewById(R.id.pay);
		head = (TextView) findViewById(R.id.head);
		head.setText("支付运费");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pay:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			// The checkbox is sent as "1" when checked and "0" otherwise. sfhj is sent as the same
			// string shown on screen, without the appended unit.
			dataGetter.order_pay_check(BaseApplication.getInstance().getUserid(), id, usefrb.isChecked() ? "1" : "0",
					sfhj, new Response.Listener<SoftBean>() {

						@Override
						public void onResponse(SoftBean response) {
							if (response.succ == 1) {
								// The dialog stays open here; appoint() cancels it when its own
								// reply arrives.
								appoint();
							} else {
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}
						}
					}, errorListener);
			break;
		}
	}

	/** 付款后指派该抢单人 */
	private void appoint() {
		dataGetter.otherzhiding(id, zhipaiid, new Response.Listener<SoftBean>() {

			@Override
			public void onResponse(SoftBean response) {
				Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
				// On success both this page and the PendOrderDriver page are closed, the latter
				// through its static instance. On failure the user stays here and the server
				// message is shown.
				if (response.succ == 1) {
					finish();
					PendOrderDriver.instance.finish();
				}
				dialog.cancel();
			}
		}, errorListener);
	}

	/**
	 * Shared by both requests, so a network failure at either step shows the no-network toast and
	 * closes the dialog.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
			dialog.cancel();
		}
	};
}
