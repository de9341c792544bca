/*
 * Runs one screen for three coin operations, chosen by the "frebtype" intent extra: "buy" buys
 * from a listing given by its id, "frbbuy" places a buy at a unit price the user types, and
 * "intocash" turns coins into cash. onCreate reads the extras, picks which fields to show, and
 * attaches watchers that keep a live quantity-times-price estimate in yupay. Tapping ok dispatches
 * on the same frebtype to buyMuch, frbcash or buyFrb. Each of these shows the shared loading
 * dialog, calls DataGetter, and on a succ of 1 shows the server's info text and closes the screen.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.softtrans.dialog.FrbToMoneyDialog;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.Locale;

public class FrebBuyActivity extends BaseActivity implements View.OnClickListener {
	private EditText editText,danjia;
	private Button ok;
	private ImageView back;
	private TextView head,text;
	private View ll_yupay;
	private TextView yupay;
	private TextView myfrb,price;
	/**
	 * kyfrb is the available balance that frbcash checks against, id is the listing that buyMuch
	 * sends, and frebtype selects the mode in both onCreate and onClick.
	 */
	private String kyfrb,frebtype,number,id,userid;
	/**
	 * Assigned the newest instance in onCreate and never cleared in this class.
	 */
	public static FrebBuyActivity instance;
	/**
	 * Comes from the "rate" extra; in buy mode it is the locked unit price, and in intocash mode
	 * it is the multiplier for the estimate.
	 */
	private String rate;
	DataGetter dataGetter;
	Context context;
	/**
	 * Loading dialog shared by all requests; each request reassigns it, and the callbacks cancel
	 * whichever dialog it refers to when they run.
	 */
	Dialog dialog;
	BaseApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frebbuy);
		context = this;
		instance = this;
		dataGetter = DataGetter.getInstance(context);
		application = BaseApplication.getInstance();
		try{
			danjia = (EditText)findViewById(R.id.danjia);
			myfrb = (TextView)findViewById(R.id.myfrb);
			price = (TextView)findViewById(R.id.price);
			myfrb.setText(getIntent().getStringExtra("myfrb"));
			price.setText(getIntent().getStringExtra("price"));
			text = (TextView)findViewById(R.id.text);
			rate = getIntent().getStringExtra("rate");
			ll_yupay = findViewById(R.id.ll_yupay);
			yupay = (TextView)findViewById(R.id.yupay);
			userid = application.getUserid();
			ok = (Button)findViewById(R.id.ok);
			back = (ImageView)findViewById(R.id.back);
			head = (TextView)findViewById(R.id.head);
			editText =(EditText)findViewById(R.id.edittext);
			frebtype = getIntent().getStringExtra("frebtype");
			
			back.setVisibility(View.VISIBLE);
			//按条件显示不同的东西
			if(frebtype.equals("buy")){//购买
				danjia.setVisibility(View.VISIBLE);
				number = getIntent().getStringExtra("number");
				id = getIntent().getStringExtra("id");
				danjia.setText(rate);
				danjia.setEnabled(false);
				editText.setHint(getResources().getString(R.string.buy));
				ll_yupay.setVisibility(View.VISIBLE);
				head.setText("福瑞币买入");
				text.setText(getResources().getString(R.string.frbhj));
			}else if(frebtype.equals("intocash")){
				danjia.setVisibility(View.GONE);//变现
				editText.setHint(getResources().getString(R.string.intocash));
				head.setText("福瑞币变现");
				ll_yupay.setVisibility(View.VISIBLE);
				kyfrb = getIntent().getStringExtra("kyfrb");
				text.setText(getResources().getString(R.string.bxsy));
			}else if(frebtype.equals("frbbuy")){
				danjia.setVisibility(View.VISIBLE);
				editText.setHint(getResources().getString(R.string.buy));
				ll_yupay.setVisibility(View.VISIBLE);
				danjia.setHint(getResources().getString(R.string.mrdanjia));
				head.setText("福瑞币买入");
				danjia.setEnabled(true);
				text.setText(getResources().getString(R.string.yupay));
			}
			// Recomputes the estimate after every change to the quantity.
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String edit = editText.getText().toString();
					float f;
					// The price field is hidden in cash-out mode, so rate is the multiplier: with
					// rate 0.5 and quantity 10 the estimate is 5.00.
					if(frebtype.equals("intocash")){
						f = Float.parseFloat(rate);
					}else{
						// An empty price, or a lone ".", counts as 0, so the estimate reads 0.00
						// until a price is entered.
						if(StringUtils.isNullOrEmptyNumber(danjia.getText().toString())){
							f = 0;
						}else{
							f = Float.parseFloat(danjia.getText().toString());
						}
					}
					float e;
					// An empty quantity counts as 0, so clearing the field resets the estimate to
					// 0.00.
					if(!edit.equals(""))
						e = Float.parseFloat(edit);
					else
						e = 0;
					// Formats to two decimals in the device locale: quantity 3 at price 1.25 shows
					// 3.75.
					yupay.setText(String.format(Locale.getDefault(), "%.2f", e*f));
				}
			});
			danjia.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}
				@Override
				public void afterTextChanged(Editable s) {
					String edit = editText.getText().toString();
					float f;
					if(StringUtils.isNullOrEmptyNumber(danjia.getText().toString())){
						f = 0;
					}else{
						f = Float.parseFloat(danjia.getText().toString());
					}
					float e;
					if(!edit.equals(""))
						e = Float.parseFloat(edit);
					else
						e = 0;
					yupay.setText(String.format(Locale.getDefault(), "%.2f", e*f));
				}
			});
			// Click handling is attached only after every view and extra is in place.
			back.setOnClickListener(this);
			ok.setOnClickListener(this);
		}catch(Exception e){
		}
		
	}
	/**
	 * Sends a buy order with the typed quantity and unit price. It first checks that each is
	 * non-empty, checking the quantity first, and shows a toast for the first one missing.
	 */
	public void buyFrb(){
		final String number = editText.getText().toString();
		final String price = danjia.getText().toString();
		if(StringUtils.isNullOrEmpty(number)){
			Toast.makeText(context, "请输入福瑞币购买数量", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isNullOrEmpty(price)){
			Toast.makeText(context, "请输入单价", Toast.LENGTH_SHORT).show();
		} else {
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			// Reads the user id from BaseApplication at call time rather than the userid field
			// cached in onCreate.
			dataGetter.buyFrb(BaseApplication.getInstance().getUserid(), number, price,
				new Response.Listener<SoftBean>() {
					@Override
					public void onResponse(SoftBean response) {
						if(response != null && response.succ == 1) {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							// The dialog is still cancelled after finish, because the cancel line
							// below runs on both branches.
							finish();
						}
						else {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
		}
	}
	/**
	 * Buys from the listing held in id. Only the quantity is checked, since the unit price is
	 * fixed to rate in this mode.
	 */
	public void buyMuch() {
		if (editText.getText().toString().equals("")) {
			Toast.makeText(context, "请输入福瑞币购买数量", Toast.LENGTH_SHORT).show();
		} else {
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			dataGetter.buyMuch(application.getUserid(), editText.getText().toString(), id,
				new Response.Listener<SoftBean>() {
					@Override
					public void onResponse(SoftBean response) {
						if(response != null && response.succ == 1) {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							finish();
						}
						else {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
		}
	}
	/**
	 * Submits the cash-out with no checks of its own. It is reached only from frbcash, after the
	 * pre-check does not return succ 1.
	 */
	private void frbtomoney(){
					dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
					dialog.show();
					dataGetter.frbcash(userid, editText.getText().toString(), 
						new Response.Listener<SoftBean>() {
							@Override
							public void onResponse(SoftBean response) {
								if(response != null && response.succ == 1) {
									Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
									finish();
								}
								else {
									Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
								}
								dialog.cancel();
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}
						});
	}
	/**
	 * Checks that the amount is non-empty and, compared as doubles, not above kyfrb: with kyfrb
	 * "100", an entry of "120.5" shows the insufficient-balance toast and sends nothing.
	 */
	public void frbcash(){
		if(editText.getText().toString().equals("")){
			Toast.makeText(context, "请输入福瑞币数量", Toast.LENGTH_SHORT).show();
		}else{
			double ktfrb = Double.parseDouble(kyfrb);
			double srfrb = Double.parseDouble(editText.getText().toString());
			if(srfrb>ktfrb){
				Toast.makeText(context, "可用福瑞币不足", Toast.LENGTH_SHORT).show();
			}else{
				dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
				dialog.show();
				// Runs a pre-check first. If it returns succ 1, the quantity and the server's info
				// text go to FrbToMoneyDialog and nothing is submitted here; any other result
				// submits directly through frbtomoney.
				dataGetter.frbCashCheck(
					new Response.Listener<SoftBean>() {
						@Override
						public void onResponse(SoftBean response) {
							if(response != null && response.succ == 1) {
								Intent intent = new Intent();
								intent.setClass(context, FrbToMoneyDialog.class);
				        		intent.putExtra("num", editText.getText().toString());
	        					intent.putExtra("info", response.info);
				        		startActivity(intent);
				        		dialog.cancel();
							}
							else {
								// Cancelled before frbtomoney, because that call replaces the
								// dialog field with a new dialog; cancelling afterwards would
								// close the new one and leave this one showing.
								dialog.cancel();
								frbtomoney();
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});

			}
		}
	}
	@Override
	public void onClick(View v) {
		// Ignores taps that come too soon after the last one, so one press cannot start two
		// requests.
		if (TimeUnixUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			// Uses the same frebtype switch as onCreate, so each mode submits through the request
			// that matches its fields.
			if(frebtype.equals("buy")){
				buyMuch();
			}else if(frebtype.equals("intocash")){
				frbcash();
			}else if(frebtype.equals("frbbuy")){
				buyFrb();
			}
			break;
		default:
			break;
		}
	}
}
