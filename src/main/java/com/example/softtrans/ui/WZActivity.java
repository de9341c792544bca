/*
 * Traffic-violation query screen. The user picks a car type through WZCarActivity, which returns
 * an id and label with result code 1, and a city through CityHelperActivity, then types the plate,
 * engine and frame numbers. onResume reads the chosen city and its engine and frame digit rules
 * from the shared BaseApplication and sets up the input fields to match. Search shows a loading
 * dialog, and a background thread waits two seconds and then posts to mHandler, which sends the
 * query through DataGetter and opens WZJGActivity with the first record found. Leaving through
 * back clears the application's stored address and city code.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.CarHelperAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * 违章查询
 */
public class WZActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	BaseApplication application;
	DataGetter dataGetter;
	Dialog dialog;
	private TextView head, cartype, city;
	private ImageView back;
	/**
	 * One Intent is reused for the car type picker, the city picker and the result screen, so
	 * extras put on it by earlier launches stay on it; for example, "type" from the city picker is
	 * still present when WZJGActivity starts.
	 */
	Intent intent = new Intent();
	/**
	 * id is the car-type id returned by WZCarActivity; it starts empty, so a query made before a
	 * type is picked sends an empty string.
	 */
	private String hphm, engineno, classno, id = "", citycode, address,
			engine, engine_no, classa, class_no;
	private Button search;
	private EditText hphms, enginenos, classnos;
	private List<LifeHelperCity> list;
	CarHelperAdapter adapter;
	/**
	 * tag 1 means the engine and frame fields are cleared on the next onResume. The response
	 * handler sets it to 2 before opening the result screen, so coming back from that screen keeps
	 * the typed values once before onResume resets tag to 1.
	 */
	private int tag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang);
		context = this;
		application = BaseApplication.getInstance();
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {

		try {
			this.hphms = (EditText) findViewById(R.id.hphm);
			this.classnos = (EditText) findViewById(R.id.classno);
			this.enginenos = (EditText) findViewById(R.id.engineno);
			this.cartype = (TextView) findViewById(R.id.cartype);
			this.city = (TextView) findViewById(R.id.supportcity);
			this.search = (Button) findViewById(R.id.search);
			this.back = (ImageView) findViewById(R.id.back);
			this.head = (TextView) findViewById(R.id.head);
			this.head.setText("违章查询");

			this.back.setVisibility(View.VISIBLE);
			cartype.setOnClickListener(this);
			back.setOnClickListener(this);
			search.setOnClickListener(this);
			city.setOnClickListener(this);

		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1, which WZCarActivity sets when a row is tapped, is handled; closing
		// that picker with back leaves id and the label unchanged.
		if (resultCode == 1) {
			id = data.getStringExtra("id");
			cartype.setText(data.getStringExtra("car"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Clearing the address makes a later onResume skip its setup. finish only schedules
			// the close, so these two calls still run, and super.onKeyDown then handles the key as
			// well.
			application.setAddress("");
			application.setCitycode("");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread, so reading the EditTexts here is allowed; the message contents are
	 * ignored, and any message starts a query.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hphm = hphms.getText().toString();
			engineno = enginenos.getText().toString();
			classno = classnos.getText().toString();
			// citycode stays null until onResume has seen a stored address.
			dataGetter.wzquery(citycode, hphm, id, engineno, classno,
					new Response.Listener<LifeHelperSelect>() {

						@Override
						public void onResponse(LifeHelperSelect response) {
							if (response == null || response.error_code != 0)
								Toast.makeText(context, "查询失败", Toast.LENGTH_SHORT)
										.show();
							else {
								LifeHelperSelect.Result result = response.getResult();
								intent.setClass(context, WZJGActivity.class);
								intent.putExtra("province", result.getProvince());
								intent.putExtra("city", result.getCity());
								intent.putExtra("hphm", result.getHphm());
								intent.putExtra("hpzl", result.getHpzl());
								// Only the first violation in the list is passed on to the result
								// screen.
								if (!result.getLists().isEmpty()) {
									tag = 2;
									intent.putExtra("date", result.getLists()
											.get(0).getDate());
									intent.putExtra("area", result.getLists()
											.get(0).getArea());
									intent.putExtra("act", result.getLists()
											.get(0).getAct());
									intent.putExtra("code", result.getLists()
											.get(0).getCode());
									intent.putExtra("fen", result.getLists()
											.get(0).getFen());
									intent.putExtra("money", result.getLists()
											.get(0).getMoney());
									intent.putExtra("handled", result.getLists()
											.get(0).getHandled());
									startActivity(intent);
								} else
									Toast.makeText(context, "您没有违章记录",
											Toast.LENGTH_SHORT).show();
							}
							// The loading dialog is cancelled after any response, whether it
							// succeeded or not.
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

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			application.setAddress("");
			application.setCitycode("");
			break;
		case R.id.search:
			// A new dialog is created on each tap and stored in the field, so the callback cancels
			// the most recent one.
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The query starts two seconds later by way of mHandler, because this
						// worker thread must not touch views.
						Thread.sleep(2000);
						Message message = new Message();
						message.what = 0;
						mHandler.sendMessage(message);
					} catch (Exception e) {
					}
				}
			}).start();
			break;
		case R.id.cartype:
			intent.setClass(context, WZCarActivity.class);
			// Request code 1 is sent, but onActivityResult checks only the result code.
			startActivityForResult(intent, 1);
			break;
		case R.id.supportcity:
			intent.setClass(context, CityHelperActivity.class);
			intent.putExtra("type", "wz");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		address = application.getAddress();
		// Nothing is set up until a city has been stored in the application; a null or empty
		// address leaves the fields as they are.
		if (address != null && !address.equals("")) {
			citycode = application.getCitycode();
			city.setText(address);

			this.engine = application.getEngine();
			this.engine_no = application.getEngineno();
			this.classa = application.getClassa();
			this.class_no = application.getClassno();
			// After choosing a new city, tag is 1 and both fields are emptied; on return from the
			// result screen, tag is 2, so the fields keep their text and tag goes back to 1.
			if (tag == 1) {
				this.enginenos.setText("");
				this.classnos.setText("");
			} else
				tag = 1;

			// engine "0" means the city needs no engine number, so the field is disabled.
			// Otherwise engine_no gives how many trailing digits are needed, with "0" meaning the
			// whole number; for example, "6" gives a hint asking for the last 6 digits.
			if (engine.equals("0")) {
				this.enginenos.setHint("不需要发动机号");
				this.enginenos.setEnabled(false);
			} else {
				this.enginenos.setEnabled(true);
				if (this.engine_no.equals("0")) {
					this.enginenos.setHint("需要全部发动机号");
				} else {
					this.enginenos.setHint("需要发动机号后" + this.engine_no + "位");
				}
			}

			// The frame number follows the same rule: classa "0" disables the field, class_no "0"
			// asks for the whole number, and "4" asks for the last 4 digits.
			if (classa.equals("0")) {
				this.classnos.setHint("不需要车架号");
				this.classnos.setEnabled(false);
			} else {
				this.classnos.setEnabled(true);
				if (class_no.equals("0")) {
					this.classnos.setHint("需要全部车架号");
				} else {
					this.classnos.setHint("需要车架号后" + this.class_no + "位");
				}
			}
		}
		super.onResume();
	}
}
