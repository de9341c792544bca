/*
 * Train lookup by number: the search button shows a loading dialog, and a background thread waits
 * one second and then posts a message to mHandler. The handler, running on the main thread, reads
 * the typed train number and calls DataGetter.trainquery. On error_code 0 the train's summary
 * fields and its station list are put as extras and LCSKActivity is opened; other replies show a
 * toast, and the dialog is cancelled in every callback.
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
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;

/**
 * Description:火车查询
 */
public class LCActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	Intent intent = new Intent();
	Context context;
	DataGetter dataGetter;
	private ImageView back;
	private TextView head;
	Dialog dialog;
	private Button search;
	private EditText checino;
	private String train;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lieche);
		this.context = LCActivity.this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			search = (Button) findViewById(R.id.search);
			checino = (EditText) findViewById(R.id.checino);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("火车查询");
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
			search.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			LCActivity.this.finish();
			break;
		case R.id.search:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			// The one-second wait runs off the main thread so the UI stays responsive while the
			// loading dialog is shown.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);// 延迟一秒后再查询
						Message message = new Message();
						// 0 is the only message code sent, and handleMessage does not check it.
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
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper; this field is
	 * initialised while the activity is constructed on the main thread, so handleMessage may touch
	 * views and start activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The text is read after the delay, so edits made during that second are included in
			// the query.
			train = checino.getText().toString();
			dataGetter.trainquery(train,
					new Response.Listener<LifeHelperSelect>() {
						@Override
						public void onResponse(LifeHelperSelect response) {
							if (response != null) {
								// error_code 0 marks success; the train summary comes from
								// Result.getTrain_info and the stops from Result.getStation_list.
								if (response.error_code == 0) {
									LifeHelperSelect.Result trainlist = response
											.getResult();
									LifeHelperSelect.Train_info trainnum = trainlist
											.getTrain_info();
									intent.setClass(context, LCSKActivity.class);
									// These extra keys must match what LCSKActivity reads: name,
									// start, end, starttime, endtime, mileage and station_list.
									intent.putExtra("name",
											trainnum.getName());
									intent.putExtra("start",
											trainnum.getStart());
									intent.putExtra("end", trainnum.getEnd());
									intent.putExtra("starttime",
											trainnum.getStarttime());
									intent.putExtra("endtime",
											trainnum.getEndtime());
									intent.putExtra("mileage",
											trainnum.getMileage());
									// The station list travels as a Serializable extra; its
									// runtime class must implement Serializable or this cast
									// throws.
									intent.putExtra(
											"station_list",
											(Serializable) trainlist
													.getStation_list());
									LCActivity.this.startActivity(intent);
								} else {
									Toast.makeText(context, "查询失败",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "查询失败",
										Toast.LENGTH_SHORT).show();
							}
							dialog.cancel();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Toast.makeText(
									context,
									LCActivity.this.getResources().getString(
											R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
		}
	};
}
