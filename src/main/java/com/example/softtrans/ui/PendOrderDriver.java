/*
 * Lists the drivers who grabbed an order, passed in by the caller as a serialized SoftBean list
 * under "qiangdan", and opens the profile of the driver whose row is tapped. initView copies the
 * order's identifiers and payment values from the launching intent into public static fields and
 * publishes this activity through the static instance, so both stay reachable after onCreate. A
 * row tap shows a loading dialog and asks DataGetter.qiangdanman for that row's grab record. On
 * success it forwards the returned profile and counters to QiangdanManActivity, and every reply or
 * error path cancels the dialog.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.PendOrderDriverAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/*
 * 抢单司机列表，点击查看抢单人详情
 */
public class PendOrderDriver extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private ListView listView;
	Dialog dialog;
	PendOrderDriverAdapter adapter;
	Context context;
	/**
	 * These statics are overwritten by every onCreate, so they reflect the most recently opened
	 * order rather than a particular instance.
	 */
	public static String vip_status;
	private String goods_num;
	DataGetter dataGetter;
	public static String frbnumber;
	public static String pay_status;
	public static String id;
	public static String order_no;
	public static String account;
	public static String sfhj;
	public static String payment_money;
	public static String payment_frb;
	List<SoftBean> list;
	/**
	 * Set in onCreate to the newest instance of this screen and not cleared when it finishes.
	 */
	public static PendOrderDriver instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pendorderdriver);
		instance = this;
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			vip_status = getIntent().getStringExtra("vip_status");
			frbnumber = getIntent().getStringExtra("frbnumber");
			goods_num = getIntent().getStringExtra("goods_num");
			pay_status = getIntent().getStringExtra("pay_status");
			id = getIntent().getStringExtra("id");
			order_no = getIntent().getStringExtra("order_no");
			sfhj = getIntent().getStringExtra("sfhj");
			account = getIntent().getStringExtra("account");
			payment_money = getIntent().getStringExtra("payment_money");
			payment_frb = getIntent().getStringExtra("payment_frb");

			back = (ImageView) findViewById(R.id.back);
			listView = (ListView) findViewById(R.id.driverlist);
			// Unchecked cast: the extra must be a List of SoftBean. The adapter also receives this
			// activity.
			list = (List<SoftBean>) getIntent().getSerializableExtra("qiangdan");
			adapter = new PendOrderDriverAdapter(context, list, this);
			listView.setAdapter(adapter);
			back.setOnClickListener(this);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					dialog = MainJumpUtils.createLoadingDialog(context,
							context.getResources().getString(R.string.loading));
					dialog.show();
					// Fetches DataGetter again with the same context onCreate used.
					dataGetter = DataGetter.getInstance(context);
					// This local id is the tapped row's grab record id; it shadows the static
					// order id field.
					String id = list.get(i).getQiangdanid();
					dataGetter.qiangdanman(id,
							new Response.Listener<SoftData>() {

								@Override
								public void onResponse(SoftData response) {
									// Only succ == 1 opens the profile. A null response just
									// closes the dialog, and any other result shows the server's
									// info message.
									if (response != null && response.succ == 1) {
										SoftBean bean = response.getData();
										Intent userintent = new Intent();
										userintent.setClass(context, QiangdanManActivity.class);
										userintent.putExtra("realname",
												bean.getRealname());
										userintent.putExtra("drivername",
												bean.getDrivername());
										userintent.putExtra("drivertel",
												bean.getDrivertel());
										userintent.putExtra("p_comment",
												bean.getP_comment());
										userintent.putExtra("m_comment",
												bean.getM_comment());
										userintent.putExtra("n_comment",
												bean.getN_comment());
										userintent.putExtra("userType",
												bean.getUserType());
										userintent.putExtra("head_photo",
												bean.getHead_photo());
										userintent.putExtra("self_introduce",
												bean.getSelf_introduce());
										userintent.putExtra("first_image",
												bean.getFirst_image());
										userintent.putExtra("second_image",
												bean.getSecond_image());
										userintent.putExtra("third_image",
												bean.getThird_image());

										userintent.putExtra("qiangdan_no",
												bean.getQiangdan_no());
										userintent.putExtra("qidan_no",
												bean.getQidan_no());
										userintent.putExtra("chengjiao_no",
												bean.getChengjiao_no());

										// Started from this activity's context, so the profile
										// opens on top of the driver list.
										context.startActivity(userintent);

									} else if (response != null) {
										Toast.makeText(context, response.info,
												Toast.LENGTH_SHORT).show();
									}
									dialog.cancel();
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// The duration 0 equals Toast.LENGTH_SHORT.
									Toast.makeText(
											context,
											context.getResources().getString(R.string.nonetwork),
											0).show();
									dialog.cancel();
								}
							});

				}
			});

		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Finishing leaves the static fields and instance still set.
			finish();
			break;
		}

	}

}
