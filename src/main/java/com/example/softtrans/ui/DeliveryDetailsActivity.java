/*
 * Shows one shipment order from Intent string extras, with no network load for the display itself.
 * Code strings are mapped to Chinese labels, and time strings are formatted by
 * TimeUnixUtils.getTime. Rows that do not apply to the transport type are hidden. onCreate sets
 * the layout, gets the DataGetter, and has initView fill every view and register this activity as
 * the click listener. onClick then sends either a rating with comment (dataGetter.ordercomment) or
 * the "ceshi" request (dataGetter.fhrqianshou) for the same order id. Both requests use the shared
 * loading dialog and finish the screen on success.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * 发货详情
 */
public class DeliveryDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Free-text comment typed by the user; it must be non-empty before the commit branch sends a
	 * request.
	 */
	private EditText opinion;
	private TextView orderstatus, deal_status, deal_time, pay_status, pay_time, trucktype, sdsj, shdz, shlxr, shlxdh, sfpssm, ordertime, smjz, bxfy, yf, zsfrb, xxfwf, hwzl, mz, tj, js, thsj, thdz, thlxr,
			thlxdh, sfsmth, sysm, cartype, ystype, sfhgjg, head;
	private TextView payment_type, hj, awb;
	private Button commit, ceshi;
	@SuppressWarnings("unused")
	private String orderid, time, comment_status, comment, sdtime, thtime, dealstatus, order_status, is_supervise, paytime, dealtime, paystatus;
	private String transport_type, is_tihuo, is_paisong, getfrb;
    private String fptype;

	private TextView qianshou_time, shiji_tihuotime;
	private String qianshoutime, shijitihuotime;
    private TextView fpyq;

	/**
	 * This activity, used as the context for toasts, the loading dialog and DataGetter.
	 */
	Context context;
	private RadioButton hpraise, mpraise, lpraise;
	private ImageView back;
	private View ll_trucktype, ll_cartype, ll_sfsmth, ll_sfpssm, praise;

	DataGetter dataGetter;
	/**
	 * One field serves both request branches. Each click stores a new dialog here, and each
	 * callback cancels whatever dialog the field holds when the callback runs.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deliverydetails);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		// The extras for transport_type, is_supervise, deal_status, pay_status, order_status,
		// getfrb, is_tihuo and is_paisong are dereferenced with equals, so each must be present.
		// If any step throws, the empty catch ends setup at that step. Views after it keep their
		// layout content, and the listeners registered at the end are not attached.
		try {
			ll_sfsmth = findViewById(R.id.ll_sfsmth);
			ll_sfpssm = findViewById(R.id.ll_sfpssm);
			ll_cartype = findViewById(R.id.ll_cartype);
			ll_trucktype = findViewById(R.id.ll_trucktype);
			payment_type = (TextView) findViewById(R.id.payment_type);
			trucktype = (TextView) findViewById(R.id.trucktype);
			js = (TextView) findViewById(R.id.js);
			js.setText(getIntent().getStringExtra("goods_num"));
			sysm = (TextView) findViewById(R.id.sysm);
			sysm.setText(getIntent().getStringExtra("other"));
			cartype = (TextView) findViewById(R.id.cartype);
			ystype = (TextView) findViewById(R.id.ystype);

			payment_type.setText(getIntent().getStringExtra("payment_type"));
			trucktype.setText(getIntent().getStringExtra("truck_type"));
			cartype.setText(getIntent().getStringExtra("car_type"));

			transport_type = getIntent().getStringExtra("transport_type");
			// "1" hides the car type and truck type rows, while "2" and "3" hide the ll_sfpssm and
			// ll_sfsmth rows. Any other code hides nothing and is shown unchanged, so "5" displays
			// as "5".
			if (transport_type.equals("1")) {
				transport_type = "零担";
				ll_cartype.setVisibility(View.GONE);
				ll_trucktype.setVisibility(View.GONE);
			} else if (transport_type.equals("2")) {
				transport_type = "整车";
				ll_sfpssm.setVisibility(View.GONE);
				ll_sfsmth.setVisibility(View.GONE);
			} else if (transport_type.equals("3")) {
				transport_type = "同城";
				ll_sfpssm.setVisibility(View.GONE);
				ll_sfsmth.setVisibility(View.GONE);
			}
			ystype.setText(transport_type);

			is_supervise = getIntent().getStringExtra("is_supervise");
			sfhgjg = (TextView) findViewById(R.id.sfhgjg);
			// "0" becomes "否" and "1" becomes "是". Any other value is shown as received.
			if (is_supervise.equals("0")) {
				is_supervise = "否";
			} else if (is_supervise.equals("1")) {
				is_supervise = "是";
			}
			sfhgjg.setText(is_supervise);

			ceshi = (Button) findViewById(R.id.ceshi);

			deal_time = (TextView) findViewById(R.id.deal_time);
			dealtime = getIntent().getStringExtra("deal_time");
			deal_status = (TextView) findViewById(R.id.deal_status);
			dealstatus = getIntent().getStringExtra("deal_status");
			// Only "0" and "1" set a label; any other code leaves the layout's text in place.
			if (dealstatus.equals("0")) {
				deal_status.setText("未成交");
			} else if (dealstatus.equals("1")) {
				deal_status.setText("已成交");
			}
			// Each time field goes through getTime only when it is non-null, non-empty and not
			// "0". A value of "0" therefore leaves the view with its layout text rather than a
			// formatted time.
			if (dealtime != null && !dealtime.equals("") && !dealtime.equals("0")) {
				deal_time.setText(TimeUnixUtils.getTime(dealtime));
			}

			pay_status = (TextView) findViewById(R.id.pay_status);
			pay_time = (TextView) findViewById(R.id.pay_time);
			paystatus = getIntent().getStringExtra("pay_status");
			paytime = getIntent().getStringExtra("pay_time");
			if (paystatus.equals("0")) {
				pay_status.setText("未付款");
			} else if (paystatus.equals("1")) {
				pay_status.setText("已付款");
			}
			if (paytime != null && !paytime.equals("") && !paytime.equals("0")) {
				pay_time.setText(TimeUnixUtils.getTime(paytime));
			}

			orderstatus = (TextView) findViewById(R.id.order_status);
			opinion = (EditText) findViewById(R.id.opinnon);
			order_status = getIntent().getStringExtra("order_status");
			praise = findViewById(R.id.praise);
			// The status code picks both the label and the ceshi button's visibility, and the
			// button is shown only for "2". An unknown code shows the raw string and leaves the
			// button as the layout declares it.
			if (order_status.equals("0")) {
				order_status = "待处理";
				ceshi.setVisibility(View.GONE);
			} else if (order_status.equals("1")) {
				order_status = "提货中";
				ceshi.setVisibility(View.GONE);
			} else if (order_status.equals("2")) {
				order_status = "已提货";
				ceshi.setVisibility(View.VISIBLE);
			} else if (order_status.equals("3")) {
				order_status = "已签收";
				ceshi.setVisibility(View.GONE);
			} else if (order_status.equals("4")) {
				order_status = "已消单";
				ceshi.setVisibility(View.GONE);
			}
			orderstatus.setText(order_status);

			qianshou_time = (TextView) findViewById(R.id.qianshou_time);
			shiji_tihuotime = (TextView) findViewById(R.id.shiji_tihuotime);
			qianshoutime = getIntent().getStringExtra("qianshou_time");
			shijitihuotime = getIntent().getStringExtra("shiji_tihuotime");
			if (qianshoutime != null && !qianshoutime.equals("") && !qianshoutime.equals("0")) {
				qianshou_time.setText(TimeUnixUtils.getTime(qianshoutime));
			}
			if (shijitihuotime != null && !shijitihuotime.equals("") && !shijitihuotime.equals("0")) {
				shiji_tihuotime.setText(TimeUnixUtils.getTime(shijitihuotime));
			}

			// The order id passed to both the comment request and the fhrqianshou request.
			orderid = getIntent().getStringExtra("id");

			commit = (Button) findViewById(R.id.commit);
			// The commit button and rating group are shown for deal status "1" and hidden for "0".
			// Other codes leave them as in the layout.
			if (dealstatus.equals("1")) {
				commit.setVisibility(View.VISIBLE);
				praise.setVisibility(View.VISIBLE);
			} else if (dealstatus.equals("0")) {
				commit.setVisibility(View.GONE);
				praise.setVisibility(View.GONE);
			}
			hpraise = (RadioButton) findViewById(R.id.hpraise);
			mpraise = (RadioButton) findViewById(R.id.mpraise);
			lpraise = (RadioButton) findViewById(R.id.lpraise);

			awb = (TextView) findViewById(R.id.awb);
			awb.setText(getIntent().getStringExtra("order_no"));
			ordertime = (TextView) findViewById(R.id.ordertime);
			time = getIntent().getStringExtra("order_time");
			if (time != null && !time.equals("") && !time.equals("0")) {
				ordertime.setText(TimeUnixUtils.getTime(time));
			}
			smjz = (TextView) findViewById(R.id.smjz);
			smjz.setText(getIntent().getStringExtra("declare_money"));
			bxfy = (TextView) findViewById(R.id.bxfy);
			bxfy.setText(getIntent().getStringExtra("insurance"));
			yf = (TextView) findViewById(R.id.yf);
			yf.setText(getIntent().getStringExtra("free_money"));
			xxfwf = (TextView) findViewById(R.id.xxfwf);
			xxfwf.setText(getIntent().getStringExtra("message"));
			zsfrb = (TextView) findViewById(R.id.zsfrb);
			getfrb = getIntent().getStringExtra("getfrb");
			// An empty value is displayed as "0". The equals call requires the extra to be
			// present.
			if (getfrb.equals("")) {
				getfrb = "0";
			}
			zsfrb.setText(getfrb);
			hj = (TextView) findViewById(R.id.hj);
			hj.setText("¥" + getIntent().getStringExtra("zidong_zonge"));
			
			hwzl = (TextView) findViewById(R.id.hwzl);
			hwzl.setText(getIntent().getStringExtra("goodstype"));
			mz = (TextView) findViewById(R.id.mz);
			mz.setText(getIntent().getStringExtra("weight"));
			tj = (TextView) findViewById(R.id.tj);
			tj.setText(getIntent().getStringExtra("volun"));
			thsj = (TextView) findViewById(R.id.thsj);
			thtime = getIntent().getStringExtra("tihuo_time");
			if (thtime != null && !thtime.equals("") && !thtime.equals("0")) {
				thsj.setText(TimeUnixUtils.getTime(thtime));
			}
			thdz = (TextView) findViewById(R.id.thdz);
			thdz.setText(getIntent().getStringExtra("tihuo_address"));
			thlxr = (TextView) findViewById(R.id.thlxr);
			thlxr.setText(getIntent().getStringExtra("tihuo_contactman"));
			thlxdh = (TextView) findViewById(R.id.thlxdh);
			thlxdh.setText(getIntent().getStringExtra("tihuo_tel"));
			sfsmth = (TextView) findViewById(R.id.sfsmth);
			is_tihuo = getIntent().getStringExtra("is_tihuo");
			if (is_tihuo.equals("0")) {
				is_tihuo = "否";
			} else if (is_tihuo.equals("1")) {
				is_tihuo = "是";
			}
			sfsmth.setText(is_tihuo);
			sdsj = (TextView) findViewById(R.id.sdsj);
			sdtime = getIntent().getStringExtra("rece_time");
			if (sdtime != null && !sdtime.equals("") && !sdtime.equals("0")) {
				sdsj.setText(TimeUnixUtils.getTime(sdtime));
			}
			shdz = (TextView) findViewById(R.id.shdz);
			shdz.setText(getIntent().getStringExtra("rece_address"));
			shlxr = (TextView) findViewById(R.id.shlxr);
			shlxr.setText(getIntent().getStringExtra("rece_man"));
			shlxdh = (TextView) findViewById(R.id.shlxdh);
			shlxdh.setText(getIntent().getStringExtra("rece_tel"));
			sfpssm = (TextView) findViewById(R.id.sfpssm);
			is_paisong = getIntent().getStringExtra("is_paisong");
			if (is_paisong.equals("0")) {
				is_paisong = "否";
			} else if (is_paisong.equals("1")) {
				is_paisong = "是";
			}
			sfpssm.setText(is_paisong);

			back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			head = (TextView) findViewById(R.id.head);
			head.setText("发货详情");

			// These listeners are attached last, so they are set only when every earlier step in
			// the try block succeeded.
			back.setOnClickListener(this);
			commit.setOnClickListener(this);
			ceshi.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when TimeUnixUtils.isFastClick() returns false; otherwise the
		// click is ignored.
		if (!TimeUnixUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.commit:

				// The first checked button wins: hpraise gives "1", mpraise "2" and lpraise "3".
				// With none checked, comment_status keeps its previous value, which is null on the
				// first attempt, and that value is sent.
				if (hpraise.isChecked()) {
					comment_status = "1";
				} else if (mpraise.isChecked()) {
					comment_status = "2";
				} else if (lpraise.isChecked()) {
					comment_status = "3";
				}

				comment = opinion.getText().toString();
				// Only empty text blocks the request. A comment of just spaces passes and is sent.
				if (comment != null && !comment.equals("")) {

					// The loading dialog is shown before the request and cancelled in both the
					// success and error callbacks.
					dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
					dialog.show();
					dataGetter.ordercomment(orderid, comment_status, comment, new Response.Listener<SoftBean>() {

						@Override
						public void onResponse(SoftBean response) {
							// succ == 1 counts as success: the server's info is toasted and the
							// screen closes. Any other reply toasts info and leaves the screen
							// open.
							if (response != null && response.succ == 1) {
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							}
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Every VolleyError produces the same nonetwork message, whatever its
							// cause.
							Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
				} else {
					Toast.makeText(context, "请输入评价内容", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ceshi:
				// This follows the same dialog and callback pattern as commit but sends only
				// orderid. The button is reachable only when order status was "2".
				dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
				dialog.show();
				dataGetter.fhrqianshou(orderid, new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {
						if (response != null && response.succ == 1) {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				break;
			}
			}
		}
	
}
