/*
 * Lets the user offer coins for sale in one of two modes, chosen by the intent extra frebtype. In
 * "frbsale" mode the user types both the amount and the unit price, and OK posts them through
 * DataGetter.saleFrb. In "sale" mode the unit price is fixed to the intent's rate, and OK posts
 * the amount with the intent's id through DataGetter.sellMuch. Two text watchers keep the
 * prepayment field equal to amount times unit price. Each request shows a loading dialog that its
 * reply cancels, and a successful reply closes the screen.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.Locale;

/**
 * 福瑞币代卖
 */
public class FrebSaleActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	private ImageView back;
	private TextView myfrb;
	private TextView price;
	private EditText editText;
	private TextView text;
	private Button ok;
	DataGetter dataGetter;
	private String userid;
	private String frebtype;
	BaseApplication application;
	private String id;
	private String number;
	private String rate;
	private EditText danjia;
	private TextView yupay;
	/**
	 * Last values parsed from the two inputs; each watcher rewrites them before it formats the
	 * prepayment.
	 */
	float unitPrice;
	float amount;
	private View ll_yupay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frebsale);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		application = BaseApplication.getInstance();
		try {
			myfrb = (TextView) findViewById(R.id.myfrb);
			price = (TextView) findViewById(R.id.price);
			// The balance and price labels show the caller's extras exactly as passed, with no
			// formatting.
			myfrb.setText(getIntent().getStringExtra("myfrb"));
			price.setText(getIntent().getStringExtra("price"));
			danjia = (EditText) findViewById(R.id.danjia); // 单价
																// 输入框
			text = (TextView) findViewById(R.id.text);
			ll_yupay = findViewById(R.id.ll_yupay); // 预付款linearlayout
			yupay = (TextView) findViewById(R.id.yupay); // 预付款
			userid = application.getUserid(); // userid

			ok = (Button) findViewById(R.id.ok); // 确定按钮

			back = (ImageView) findViewById(R.id.back);
			editText = (EditText) findViewById(R.id.edittext);
			// Sets the mode for both setup and the OK button. Any value other than the two handled
			// leaves the unit price field in its default state, and OK then does nothing.
			frebtype = getIntent().getStringExtra("frebtype"); // 判断当前页面
			back.setVisibility(View.VISIBLE);
			if (frebtype.equals("frbsale")) {
				danjia.setEnabled(true);
			} else if (frebtype.equals("sale")) {
				rate = getIntent().getStringExtra("rate");
				// Filled in before the watchers are attached, so no prepayment is computed until
				// the amount is typed.
				danjia.setText(rate);
				id = getIntent().getStringExtra("id");
				number = getIntent().getStringExtra("number");
				danjia.setEnabled(false);
			} 
			// Both modes use the same hint and always show the prepayment row.
			editText.setHint(getResources().getString(R.string.sale));
			ll_yupay.setVisibility(View.VISIBLE);
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The prepayment is amount times unit price, shown with two decimals in the
					// default locale. An empty field, or a lone ".", counts as 0; for example, 3 and
					// 1.5 show 4.50. Both watchers read both fields, so editing either one keeps the
					// total current.
					String t1 = editText.getText().toString();
					String t2 = danjia.getText().toString();
					if (!StringUtils.isNullOrEmptyNumber(t2)) {
						unitPrice = Float.parseFloat(t2);
					} else {
						unitPrice = 0;
					}
					if (!t1.equals("")) {
						amount = Float.parseFloat(t1);
					} else {
						amount = 0;
					}
					// 计算预付款
					yupay.setText(String
							.format(Locale.getDefault(), "%.2f", amount*unitPrice));

				}
			});
			// Repeats the amount watcher's computation, so changing the unit price also refreshes
			// the total.
			danjia.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String t1 = editText.getText().toString();
					String t2 = danjia.getText().toString();
					if (!StringUtils.isNullOrEmptyNumber(t2)) {
						unitPrice = Float.parseFloat(t2);
					} else {
						unitPrice = 0;
					}
					if (!t1.equals("")) {
						amount = Float.parseFloat(t1);
					} else {
						amount = 0;
					}
					yupay.setText(String
							.format(Locale.getDefault(), "%.2f", amount*unitPrice));
				}
			});
			back.setOnClickListener(this);
			ok.setOnClickListener(this);
		} catch (Exception e) {
		}

	}

	/******************************************************************************************************/
	// 卖出福瑞币 post
	/******************************************************************************************************/
	private void sellMuch() {
		String sellnumber = editText.getText().toString();
		String price = danjia.getText().toString();
		// Both fields must be non-empty, but only the amount is sent. The typed price is only
		// checked for presence, and the request carries the id read from the intent in "sale"
		// mode.
		if (StringUtils.isNullOrEmpty(sellnumber)) {
			Toast.makeText(context, "请输入福瑞币卖出数量", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isNullOrEmpty(price)) {
			Toast.makeText(context, "请输入单价", Toast.LENGTH_SHORT).show();
		} else {
			dialog = MainJumpUtils.createLoadingDialog(context,
					getResources().getString(R.string.loading));
			dialog.show();
			// The user id is read from the application again here rather than taken from the
			// userid field.
			dataGetter.sellMuch(BaseApplication.getInstance().getUserid(),
					sellnumber, id, new Response.Listener<SoftBean>() {

						@Override
						public void onResponse(SoftBean result) {

							// On success the server's message is shown and the screen closes.
							// Otherwise only the message is shown, and the user stays on the form.
							if (result != null && result.succ == 1) {
								Toast.makeText(context, result.info, Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Toast.makeText(context, result.info, Toast.LENGTH_SHORT)
										.show();
							}
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context,
									getResources().getString(R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();

						}

					});
		}
	}

	/******************************************************************************************************/
	// 只针对福瑞币操作 把福瑞币代卖信息 post 请求
	/******************************************************************************************************/
	private void saleFrb() {
		String t1 = editText.getText().toString();
		// Only the amount is checked here; the unit price text is sent as it is, even when empty.
		if (t1.equals("")) {
			Toast.makeText(context, "请输入福瑞币数量", Toast.LENGTH_SHORT).show();
		} else {
			dialog = MainJumpUtils.createLoadingDialog(context,
					getResources().getString(R.string.loading));
			dialog.show();
			// Sends the amount and unit price text unchanged; the computed prepayment is not part
			// of the request.
			dataGetter.saleFrb(userid, editText.getText().toString(),
					danjia.getText().toString(), new Response.Listener<SoftBean>() {

						@Override
						public void onResponse(SoftBean result) {
							if (result != null && result.succ == 1) {
								Toast.makeText(context, result.info, Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Toast.makeText(context, result.info, Toast.LENGTH_SHORT)
										.show();
							}
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context,
									getResources().getString(R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();

						}

					});
		}
	}

	@Override
	public void onClick(View v) {
		// For every button, a tap is ignored when TimeUnixUtils.isFastClick returns true.
		if (!TimeUnixUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.ok:
				// Dispatches on the same mode that onCreate read from the intent.
				if (frebtype.equals("frbsale")) { // 确定操作只针对福瑞币
					saleFrb();
				} else if (frebtype.equals("sale")) {
					sellMuch();
				}

				break;
			default:
				break;
			}
		}
	}
}
