/*
 * Submits a top-up amount for the current user and shows the returned order details on this page
 * rather than opening another one. The loading dialog opens on each submit and closes on every
 * reply, whether it succeeds or fails.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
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
import com.example.softtrans.model.SoftData;
import com.example.softtrans.utils.MainJumpUtils;

/**
 * 充值：按输入的金额生成充值订单，显示服务器的答复
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	private ImageView back;
	private TextView head, result;
	private EditText money;
	private Button commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		context = this;
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		head.setText("充值");
		back.setVisibility(View.VISIBLE);
		money = (EditText) findViewById(R.id.money);
		result = (TextView) findViewById(R.id.result);
		commit = (Button) findViewById(R.id.commit);
		back.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			DataGetter.getInstance(context).chongzhi(BaseApplication.getInstance().getUserid(),
					money.getText().toString(), new Response.Listener<SoftData>() {

						@Override
						public void onResponse(SoftData response) {
							if (response.succ == 1) {
								// On success the result area shows the server message, the new
								// order number and the amount with its unit; for example, an
								// amount of 50 appears as "金额：50元".
								result.setText(response.info + "\n订单号：" + response.getData().getOrder_no()
										+ "\n金额：" + response.getData().getMoney() + "元");
							} else {
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							}
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley error, not only a lack of connection, shows the same
							// no-network message.
							Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
			break;
		}
	}
}
