/*
 * Collects inputs for a used-car price lookup and opens the result screen. The car model is chosen
 * in CarHelperActivity and read back from BaseApplication in onResume. The date comes from
 * DateSelect, and the city comes back from CarCityActivity through onActivityResult. Search shows
 * a loading dialog, and a background thread waits one second before posting to mHandler. The
 * handler reads date and mileage and calls dataGetter.getUsedCarPrice; on error_code 0 it forwards
 * the result fields as extras to ESJGActivity.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.MainJumpUtils;

public class ESActivity extends BaseActivity implements View.OnClickListener {

	private TextView head,cartype,cartime,carcity;
	private Button search;
	private ImageView back;
	/**
	 * One Intent object is reused for every launch, with setClass changing only the target. Extras
	 * put before starting ESJGActivity stay on it for later launches.
	 */
	Intent intent =new Intent();
	/**
	 * Empty until a model has been picked, and sent as-is if search runs first.
	 */
	private String model_id="",model_name="";
	private EditText miles;
	/**
	 * Set to 1 once CarHelperActivity has been opened and never reset. From then on, every resume
	 * re-reads the model from the application.
	 */
	private int index =0;
	BaseApplication application;
	
	Context context;
	Dialog dialog;
	DataGetter dataGetter;
	String regDate,mile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ershou);
		context=this;
		dataGetter=DataGetter.getInstance(context);
		application=BaseApplication.getInstance();
		initView();
	}
	
	private void initView() {
		try {
			miles=(EditText) findViewById(R.id.mile);
			search=(Button) findViewById(R.id.search);
			carcity=(TextView) findViewById(R.id.carcity);
			cartime=(TextView) findViewById(R.id.cartime);
			cartype=(TextView) findViewById(R.id.cartype);
			back=(ImageView) findViewById(R.id.back);
			head=(TextView) findViewById(R.id.head);
			head.setText("车值评估");
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
			cartype.setOnClickListener(this);
			cartime.setOnClickListener(this);
			carcity.setOnClickListener(this);
			search.setOnClickListener(this);

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
				dialog=MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
				dialog.show();
				// Sleeps 1000 ms and then sends a what=0 message to mHandler. The handler ignores
				// what, so any message triggers the lookup.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							Message message=new Message();
							message.what=0;
							mHandler.sendMessage(message);
						} catch (Exception e) {
						}
					}
				}).start();
			break;
		case R.id.cartype:
			intent.setClass(context,CarHelperActivity.class);
			startActivity(intent);	
			index=1;
			break;
		case R.id.cartime:
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				
				@Override
				public void onDateDismiss(String date) {
					cartime.setText(date);
				}
			}).showDateSelect();
			break;
		case R.id.carcity:
			intent.setClass(context,CarCityActivity.class);
			// Request code 1 is passed here, but onActivityResult tests only the result code.
			startActivityForResult(intent, 1);	
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(index==1){
			model_id=application.getModel_id();
			model_name=application.getModel_name();
			cartype.setText(model_name);
		}
	}
	/**
	 * The handler is created with the no-argument constructor during field initialization, so
	 * handleMessage runs on the thread that constructed the activity. It builds the request from
	 * the text currently in the date and mileage views.
	 */
	private Handler mHandler = new Handler(){
	    public void handleMessage(android.os.Message msg) {
	    	regDate=cartime.getText().toString();
	    	mile=miles.getText().toString();
	    	dataGetter.getUsedCarPrice(model_id, regDate, mile, cityid, new Response.Listener<LifeHelperSelect>() {

				@Override
				public void onResponse(LifeHelperSelect response) {
					// error_code 0 is treated as success and the result is forwarded. Any other
					// reply toasts the response's reason.
					if (response != null&&response.error_code==0) {
						LifeHelperSelect.Result result=response.getResult();
						intent.setClass(context, ESJGActivity.class);
						intent.putExtra("eval_price", result.getEval_price());
						intent.putExtra("low_price", result.getLow_price());
						intent.putExtra("good_price", result.getGood_price());
						intent.putExtra("high_price", result.getHigh_price());
						intent.putExtra("dealer_buy_price", result.getDealer_buy_price());
						intent.putExtra("individual_price", result.getIndividual_price());
						intent.putExtra("dealer_price", result.getDealer_price());
						intent.putExtra("price", result.getPrice());
						intent.putExtra("discharge_standard", result.getDischarge_standard());
						intent.putExtra("title", result.getTitle());
						startActivity(intent);
					}else{
						Toast.makeText(context, response.reason, Toast.LENGTH_SHORT).show();
					}
					// The dialog is cancelled after either branch of the response handler.
					dialog.cancel();
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
	    };
	};
	
	/**
	 * cityid stays "" until a city is returned, and getUsedCarPrice receives it as-is.
	 */
	private String cityname,cityid="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is accepted, for any request code, and data is then read without a
		// null check.
		if (resultCode == 1) {
			cityname=data.getStringExtra("name");
			cityid=data.getStringExtra("id");
			carcity.setText(cityname);
		}
	}
}
