/*
 * Transfers coins to another member, who is identified by a phone number. initView reads the
 * balance and rate from the intent and shows a live value of quantity times rate. Tapping ok shows
 * a loading dialog, and a background thread posts a message after 500 ms. mHandler then checks the
 * input on the main thread: a nonzero quantity within the balance, a valid phone number, and the
 * same number typed twice. Only then does it call DataGetter.frbgive, and every failed check
 * cancels the dialog.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.Locale;

public class FrebGiveActivity extends BaseActivity implements View.OnClickListener{
	private EditText frbnum,frbtel,frbtele;
	private TextView myfrb,price;
	/**
	 * num, tel and tele are read again from the fields each time the handler runs; kyfrb and rate
	 * come from the intent once.
	 */
	private String kyfrb,rate,num,tele,tel;
	private Button ok;
	private ImageView back;
	DataGetter dataGetter;
	Context context;
	Dialog dialog;
	private TextView transferValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frebgive);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
		
	}
	
	private void initView() {
		try{
			myfrb = (TextView)findViewById(R.id.myfrb);
			price = (TextView)findViewById(R.id.price);
			myfrb.setText(getIntent().getStringExtra("myfrb"));
			price.setText(getIntent().getStringExtra("price"));
			kyfrb = getIntent().getStringExtra("kyfrb");
			rate = getIntent().getStringExtra("rate");
			transferValue = (TextView) findViewById(R.id.zzjz);
			ok = (Button)findViewById(R.id.ok);
			frbnum = (EditText)findViewById(R.id.frbnum);
			frbtel = (EditText)findViewById(R.id.frbtel);
			frbtele = (EditText)findViewById(R.id.frbtele);
			back = (ImageView)findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			// Updates the transfer value on each edit: at rate 2, a quantity of 7.5 shows 15.00,
			// and an empty field shows 0.00.
			frbnum.addTextChangedListener(new TextWatcher() {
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
					String edit = frbnum.getText().toString();
					float f = Float.parseFloat(rate);
					float e;
					if(!edit.equals(""))
						e = Float.parseFloat(edit);
					else
						e = 0;
					transferValue.setText(String.format(Locale.getDefault(), "%.2f", e*f));
				}
			});
	        ok.setOnClickListener(this);
	        back.setOnClickListener(this);
		}catch(Exception e){
		}
       
	}
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * can touch views and toasts. It acts the same for any message and does not read msg.what.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			num = frbnum.getText().toString();
			tel = frbtel.getText().toString();
			tele = frbtele.getText().toString();
			// Only the exact text "0" is rejected here; an entry such as "0.0" passes on to the
			// balance check.
			if(num.equals("")||num.equals("0")){
				Toast.makeText(context, "请输入福瑞币转赠数量且不为0", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}else{
				double srfrb = Double.parseDouble(num);
				double ktfrb = Double.parseDouble(kyfrb);
				// Quantity and balance are compared as doubles, so "10.5" against a balance of
				// "10" is refused.
				if(srfrb>ktfrb){
					Toast.makeText(context, "可用福瑞币不足", Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}else{
					if(tel.equals("")){
						Toast.makeText(context, "请输入转赠会员手机号", Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}else{
						// The phone format check is delegated to TimeUnixUtils.isMobileNO; the
						// confirmation field is checked only after this passes.
						boolean ismobile = TimeUnixUtils.isMobileNO(tel);
						if(ismobile){
							if(tele.equals("")){
								Toast.makeText(context, "请再次输入转赠会员手机号", Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}else{
								// The two phone entries must match as exact strings before any
								// request is sent.
								if(tel.equals(tele)){
									// Both phone entries are passed to the request even though
									// they are equal at this point.
									dataGetter.frbgive(
										BaseApplication.getInstance().getUserid(), num, tel, tele,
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
								}else{
									Toast.makeText(context, "手机号码不一致", Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
							}
						}else{
							Toast.makeText(context, "请输入正确的转赠会员手机号", Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (TimeUnixUtils.isFastClick()) {
            return;
        }
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.ok:
				// The dialog is shown before the delay, and mHandler cancels it on every outcome.
				dialog = MainJumpUtils.createLoadingDialog(context,getResources().getString(R.string.loading));
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Sleeps on a worker thread so the main thread stays free; all checks
							// and the request happen when mHandler receives the message.
							Thread.sleep(500);
							// 需要做的事:发送消息
							Message message = new Message();
							message.what = 0;
							mHandler.sendMessage(message);

						} catch (Exception e) {
						}
					}
				}).start();
				break;
		}
	}
	
	

}
