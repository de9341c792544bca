/*
 * Shows one freight order's details, taken entirely from string extras on the launching Intent,
 * and lets the user request and submit pickup and sign-off verification codes or cancel the order.
 * onCreate builds a 120-second TimeCount and gets the DataGetter before initView runs. initView
 * binds the views, maps status codes to labels and decides which action rows are visible. onClick
 * sends the matching DataGetter request behind a loading dialog kept in the shared dialog field. A
 * successful code request starts the shared timer, whose tag field chooses which button it counts
 * down on; successful verification or cancellation finishes the activity.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * The activity is its own click listener for back, both code-request buttons, both confirm buttons
 * and the abandon button, and onClick tells them apart by view id.
 */
public class FreightDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	Intent intent = new Intent();
	/**
	 * Set to the activity itself in onCreate and used for toasts, the loading dialog and inside
	 * the anonymous Volley callbacks, where this would refer to the listener instead.
	 */
	Context context;
	private ImageView back;
	private TextView head;
	private TextView awb;
	private TextView ordertime;
	private TextView yf;
	private TextView xxfwf;
	private TextView sfjsfrb;
	private TextView frbdismoney;
	private TextView hj;
	private TextView hwzl;
	private TextView mz;
	private TextView tj;
	private TextView thsj;
	private TextView thdz;
	private TextView thlxr;
	private TextView thlxdh;
	private TextView sfsmth;
	private TextView sdsj;
	private TextView shdz;
	private TextView shlxr;
	private TextView shlxdh;
	private TextView sfpssm; // 配送状态码
	private TextView order_status;
	private TextView qianshou_status;
	private TextView tihuo_status;
	private Button getthcode;
	/**
	 * Obtained in onCreate before initView; every request sent from onClick goes through this
	 * instance.
	 */
	DataGetter dataGetter;
	private Button getqscode;
	/**
	 * Holds only the most recently created loading dialog, and each callback cancels whatever this
	 * field refers to when its response arrives.
	 */
	Dialog dialog;
	private EditText thyzm; // 提货验证码
	private EditText qsyzm; // 签收验证码
	private TextView payment_type; // 结算方式
	private TextView paymentfrb;

	// 1：提货验证码倒计时，2：签收验证码倒计时
	int tag = 0;
	private TextView deal_status; // 成交状态
	private TextView is_cancel; // 是否取消
	private TextView qianshou_time; // 签收时间
	private TextView shiji_tihuotime; // 实际提货时间
	private TextView deal_time; // 成交时间
	private TextView jiesuan_time; // 结算时间
	private TextView jiesuan_status; // 结算状态
	private TextView cancel_time; // 取消时间
	private TextView sysm;
	// 大车发货详情需要
	private TextView trucktype; // 车组类型 和 大车发货详情公用
	private TextView cartype; // 车型车长 大车要
	private TextView ystype; // 运输类型
	private TextView sfhgjg;
	private TextView js; // 件数
	// 大车要
	private View ll_qsyzm; // 签收验证码
	private View ll_qs; // 签收验证码整行（包括按钮）
	private View ll_thyzm; // 提货验证码
	private View ll_th; // 提货验证码整行（包括按钮）
	private View ll_cartype;
	private View ll_trucktype;
	private View ll_sfpssm;
	private View ll_sfsmth;
	private TextView qsts; // 签收验证码提示
	private TextView thts; // 提货验证码提示
	private TextView fpyq;

	/**
	 * One timer serves both code buttons. tag, set just before each code request, decides which
	 * button onTick and onFinish update.
	 */
	private TimeCount count;
	private Button thok; // 提货确认
	private Button qsok; // 签收确认
	/**
	 * Order id from the "id" extra, sent with every request made in onClick.
	 */
	private String id;
	private Button abandonsingle; // 提货前废弃

	/**
	 * These fields keep raw Intent extras. transport_type, is_supervise, is_tihuo and is_paisong
	 * are overwritten in place with their display labels once mapped.
	 */
	private String time;
	private String thtime;
	private String thsms;
	private String sdtime;
	private String qianshoustatus;
	private String tihuostatus;
	private String orderstatus;
	private String is_frb;
	private String transport_type;
	private String dealstatus;
	private String dealtime;
	private String qianshoutime;
	private String shijitihuotime;
	private String iscancel;
	private String canceltime;
	private String is_tihuo;
	private String is_paisong;
	private String jiesuanstatus;
	private String jiesuantime;
	private String qssms;
	private String is_supervise;
	private String truck_type;
	private String car_type;
	private ImageView ts;
	private ImageView fpts;
	private String fpjiesuanstatus;
	private String fpjiesuantime;

	private TextView fpjiesuan_status;
	private TextView fpjiesuan_time;
	private String fptype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freightdetails);
		context = FreightDetailsActivity.this;
		// The arguments are 120000 ms total and 1000 ms between ticks, so a code button shows a
		// countdown of about two minutes before it becomes pressable again.
		count = new TimeCount(120000, 1000);
		dataGetter = DataGetter.getInstance(context);
		// Must follow setContentView, since every findViewById inside depends on the inflated
		// layout.
		initView();
	}

	/**
	 * All values come from Intent extras read as Strings, so the caller must put each key as a
	 * String, with status codes such as "0" and "1" as text rather than numbers.
	 */
	private void initView() {
		// An exception stops setup at the point where it is thrown, and every step after it is
		// skipped, including the click listeners registered at the end. Several extras are
		// compared with equals directly, so they must be present.
		try {
			ll_sfpssm = findViewById(R.id.ll_sfpssm);
			ll_sfsmth = findViewById(R.id.ll_sfsmth);
			ll_cartype = findViewById(R.id.ll_cartype);
			ll_trucktype = findViewById(R.id.ll_trucktype);
			qsts = (TextView) findViewById(R.id.qsts);
			getqscode = (Button) findViewById(R.id.getqscode); // 获取签收验证码
			thts = (TextView) findViewById(R.id.thts);
			getthcode = (Button) findViewById(R.id.getthcode); // 获取提货验证码
			// 结算方式
			payment_type = (TextView) findViewById(R.id.payment_type);
			// The settlement method is displayed exactly as passed in, with no mapping.
			payment_type
					.setText(getIntent().getStringExtra("payment_type"));
			trucktype = (TextView) findViewById(R.id.trucktype);
			head = (TextView) findViewById(R.id.head);
			head.setText("揽货详情");
			js = (TextView) findViewById(R.id.js);
			js.setText(getIntent().getStringExtra("goods_num"));
			sysm = (TextView) findViewById(R.id.sysm);
			sysm.setText(getIntent().getStringExtra("other"));

			// 车型车长
			cartype = (TextView) findViewById(R.id.cartype);
			// 运输类型
			ystype = (TextView) findViewById(R.id.ystype);
			// Truck type and car type are shown as received, and for transport type 1 their rows
			// are hidden just below.
			truck_type = getIntent().getStringExtra("truck_type");
			car_type = getIntent().getStringExtra("car_type");

			trucktype.setText(truck_type);
			cartype.setText(car_type);

			transport_type = getIntent().getStringExtra("transport_type");
			// The code is replaced by a display label, and any value other than 1, 2 or 3 is shown
			// unchanged. Type 1 hides the car type and truck type rows. Types 2 and 3 hide the
			// ll_sfpssm and ll_sfsmth rows instead.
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
			// 政府监管
			is_supervise = getIntent().getStringExtra("is_supervise");
			sfhgjg = (TextView) findViewById(R.id.sfhgjg);
			// "0" and "1" become no and yes labels, and other values pass through as received.
			// is_tihuo and is_paisong below follow the same pattern.
			if (is_supervise.equals("0")) {
				is_supervise = "否";
			} else if (is_supervise.equals("1")) {
				is_supervise = "是";
			}
			sfhgjg.setText(is_supervise);
			ll_qsyzm = findViewById(R.id.ll_qsyzm);
			ll_thyzm = findViewById(R.id.ll_thyzm);

			abandonsingle = (Button) findViewById(R.id.abandonsingle);
			is_cancel = (TextView) findViewById(R.id.is_cancel);
			iscancel = getIntent().getStringExtra("is_cancel");
			// A cancel flag of 0 shows the abandon button and 1 hides it. The pickup and final
			// cancel checks further down can still hide it.
			if (iscancel.equals("0")) {
				is_cancel.setText("否");
				abandonsingle.setVisibility(View.VISIBLE);
			} else if (iscancel.equals("1")) {
				is_cancel.setText("是");
				abandonsingle.setVisibility(View.GONE);
			}
			qianshou_time = (TextView) findViewById(R.id.qianshou_time);
			shiji_tihuotime = (TextView) findViewById(R.id.shiji_tihuotime);
			qianshoutime = getIntent().getStringExtra("qianshou_time");
			shijitihuotime = getIntent().getStringExtra("shiji_tihuotime");
			// Unix-time extras are formatted only when they are non-null, non-empty and not "0";
			// otherwise the field keeps its layout text. Every other time field in this method
			// uses the same guard.
			if (qianshoutime != null && !qianshoutime.equals("")
					&& !qianshoutime.equals("0")) {
				qianshou_time.setText(TimeUnixUtils.getTime(qianshoutime));
			}
			if (shijitihuotime != null && !shijitihuotime.equals("")
					&& !shijitihuotime.equals("0")) {
				shiji_tihuotime.setText(TimeUnixUtils.getTime(shijitihuotime));
			}
			orderstatus = getIntent().getStringExtra("order_status");
			order_status = (TextView) findViewById(R.id.order_status);
			// Order status codes 0 to 4 each get a label. Any other code leaves the layout text,
			// but the value is still checked for "4" in the cancel step below.
			if (orderstatus.equals("0")) {
				order_status.setText("待处理");
			} else if (orderstatus.equals("1")) {
				order_status.setText("提货中");
			} else if (orderstatus.equals("2")) {
				order_status.setText("已提货");
			} else if (orderstatus.equals("3")) {
				order_status.setText("已签收");
			} else if (orderstatus.equals("4")) {
				order_status.setText("已消单");
			}
			ll_qs = findViewById(R.id.ll_qs);
			ll_th = findViewById(R.id.ll_th);
			deal_status = (TextView) findViewById(R.id.deal_status);
			dealstatus = getIntent().getStringExtra("deal_status");
			// Deal status is the first step to set the pickup rows: 0 hides them and 1 shows them.
			// The pickup, sign-off and cancel checks below run afterwards and can override this,
			// so the order of these blocks matters.
			if (dealstatus.equals("0")) {
				deal_status.setText("未成交");
				ll_th.setVisibility(View.GONE);
				ll_thyzm.setVisibility(View.GONE);
			} else if (dealstatus.equals("1")) {
				deal_status.setText("已成交");
				ll_th.setVisibility(View.VISIBLE);
				ll_thyzm.setVisibility(View.VISIBLE);
			}

			deal_time = (TextView) findViewById(R.id.deal_time);
			dealtime = getIntent().getStringExtra("deal_time");
			if (dealtime != null && !dealtime.equals("")
					&& !dealtime.equals("0")) {
				deal_time.setText(TimeUnixUtils.getTime(dealtime));
			}

			jiesuan_time = (TextView) findViewById(R.id.jiesuan_time);
			jiesuantime = getIntent().getStringExtra("jiesuan_time");
			if (jiesuantime != null && !jiesuantime.equals("")
					&& !jiesuantime.equals("0")) {
				jiesuan_time.setText(TimeUnixUtils.getTime(jiesuantime));
			}

			jiesuan_status = (TextView) findViewById(R.id.jiesuan_status);
			jiesuanstatus = getIntent().getStringExtra("jiesuan_status");
			if (jiesuanstatus.equals("0")) {
				jiesuan_status.setText("未结算");
			} else if (jiesuanstatus.equals("1")) {
				jiesuan_status.setText("已结算");
			}

			qianshou_status = (TextView) findViewById(R.id.qianshou_status);
			qianshoustatus = getIntent().getStringExtra("qianshou_status");
			tihuostatus = getIntent().getStringExtra("tihuo_status");
			tihuo_status = (TextView) findViewById(R.id.tihuo_status);
			// Once pickup is 1, the sign-off rows appear and the pickup rows and abandon button
			// are hidden, overriding the deal-status step. Example: deal 1, pickup 1, sign-off 0
			// and cancel 0 leaves only ll_qs and ll_qsyzm visible.
			if (tihuostatus.equals("0")) {
				tihuo_status.setText("未提货");
				ll_qs.setVisibility(View.GONE);
				ll_qsyzm.setVisibility(View.GONE);
			} else if (tihuostatus.equals("1")) {
				tihuo_status.setText("已提货");
				abandonsingle.setVisibility(View.GONE);
				ll_qsyzm.setVisibility(View.VISIBLE);
				ll_qs.setVisibility(View.VISIBLE);
				ll_th.setVisibility(View.GONE);
				ll_thyzm.setVisibility(View.GONE);
			}

			// A sign-off status of 1 hides the sign-off rows that the pickup step may have just
			// shown.
			if (qianshoustatus.equals("0")) {
				qianshou_status.setText("未签收");
			} else if (qianshoustatus.equals("1")) {
				qianshou_status.setText("已签收");
				ll_qs.setVisibility(View.GONE);
				ll_qsyzm.setVisibility(View.GONE);
			}
			// Runs last, so a cancelled order or an order status of "4" hides every action row and
			// the abandon button, whatever the earlier steps set.
			if (iscancel.equals("1") || orderstatus.equals("4")) {
				ll_qs.setVisibility(View.GONE);
				ll_qsyzm.setVisibility(View.GONE);
				ll_th.setVisibility(View.GONE);
				ll_thyzm.setVisibility(View.GONE);
				abandonsingle.setVisibility(View.GONE);
			}
			thyzm = (EditText) findViewById(R.id.thyzm);
			qsyzm = (EditText) findViewById(R.id.qsyzm);
			thok = (Button) findViewById(R.id.thok);
			qsok = (Button) findViewById(R.id.qsok);

			id = getIntent().getStringExtra("id");
			awb = (TextView) findViewById(R.id.awb);
			awb.setText(getIntent().getStringExtra("order_no"));
			ordertime = (TextView) findViewById(R.id.ordertime);
			time = getIntent().getStringExtra("order_time");
			if (time != null && !time.equals("") && !time.equals("0")) {
				ordertime.setText(TimeUnixUtils.getTime(time));
			}
			yf = (TextView) findViewById(R.id.yf);
			yf.setText(getIntent().getStringExtra("free_money"));
			xxfwf = (TextView) findViewById(R.id.xxfwf);
			xxfwf.setText(getIntent().getStringExtra("message"));

			is_frb = getIntent().getStringExtra("is_frb");
			sfjsfrb = (TextView) findViewById(R.id.sfjsfrb);
			hj = (TextView) findViewById(R.id.hj);
			// The currency sign is prepended to the zidong_zonge extra; if that extra is absent,
			// string concatenation shows the sign followed by "null".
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
			sfpssm.setText(is_paisong);// 配送状态码

			back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);

			thok.setOnClickListener(this);
			qsok.setOnClickListener(this);
			abandonsingle.setOnClickListener(this);
			getthcode.setOnClickListener(this);
			getqscode.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// A click is handled only when TimeUnixUtils.isFastClick returns false; otherwise it is
		// dropped without any effect.
		if (!TimeUnixUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// Shows the loading dialog and then sets tag to 1 before requesting the pickup code,
			// so that the timer started on success counts down on getthcode.
			case R.id.getthcode:
				dialog = MainJumpUtils.createLoadingDialog(context,
						getResources().getString(R.string.loading));
				dialog.show();
				tag = 1;
				dataGetter.tihuosms(id, new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {
						// Success requires a non-null response whose succ equals 1, and only then
						// does the countdown start. Any other reply only shows its info text,
						// leaving the button usable at once.
						if (null != response && 1 == response.succ) {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							count.start();
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
						// The dialog is cancelled after the toast in both outcomes, and the error
						// listener does the same after showing the no-network message.
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				break;
			// Sends the text typed into thyzm exactly as entered, with no local check. On succ 1
			// the activity finishes; otherwise it stays open so another code can be tried.
			case R.id.thok:
				dialog = MainJumpUtils.createLoadingDialog(context,
						getResources().getString(R.string.loading));
				dialog.show();
				thsms = thyzm.getText().toString();
				dataGetter.tihuoverify(id, thsms, new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {
						if (null != response && 1 == response.succ) {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				break;
			// Same flow as getthcode, but tag 2 makes the countdown run on getqscode and toggles
			// the qsts hint instead of thts.
			case R.id.getqscode:
				dialog = MainJumpUtils.createLoadingDialog(context,
						getResources().getString(R.string.loading));
				dialog.show();
				tag = 2;
				dataGetter.qianshousms(id, new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {
						if (null != response && 1 == response.succ) {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							count.start();
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				break;
			// Submits the sign-off code from qsyzm in the same way, finishing the activity only
			// when succ is 1.
			case R.id.qsok:
				dialog = MainJumpUtils.createLoadingDialog(context,
						getResources().getString(R.string.loading));
				dialog.show();
				qssms = qsyzm.getText().toString();
				dataGetter.qianshouverify(id, qssms, new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {
						if (null != response && 1 == response.succ) {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				break;
			// Cancels the order using the order id and the user id held by BaseApplication.
			// Success finishes the activity, and failure leaves the screen as it was.
			case R.id.abandonsingle:
				dialog = MainJumpUtils.createLoadingDialog(context,
						getResources().getString(R.string.loading));
				dialog.show();
				dataGetter.lhrcancel(id, BaseApplication.getInstance()
						.getUserid(), new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {
						if (null != response && 1 == response.succ) {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
				break;
			default:
				break;
			}
		}
	}

	// 按照 countDownInterval的速率倒计时
	class TimeCount extends CountDownTimer {
		/**
		 * Both arguments are in milliseconds and pass straight to CountDownTimer; onCreate uses
		 * 120000 and 1000.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			// 参数依次为总时长,和计时的时间间隔

			super(millisInFuture, countDownInterval);
		}

		/**
		 * CountDownTimer 中必须重写的方法
		 */
		@Override
		public void onFinish() {
			// Restores the original label of whichever button tag names, makes it clickable again
			// and hides its hint. tag is read when the timer ends, not when it started.
			if (tag == 1) {
				getthcode.setText(getResources().getString(R.string.getthcode));
				getthcode.setClickable(true);
				thts.setVisibility(View.GONE);
			} else if (tag == 2) {
				getqscode
						.setText(getResources().getString(R.string.getqscode));
				getqscode.setClickable(true);
				qsts.setVisibility(View.GONE);
			}
		}

		/**
		 * CountDownTimer 中必须重写的方法
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button and writes the whole seconds left using integer
			// division, so 45,600 ms remaining reads "45s". The hint is made visible on every
			// tick, not just the first.
			if (tag == 1) {
				thts.setVisibility(View.VISIBLE);
				getthcode.setClickable(false);
				getthcode.setText(millisUntilFinished / 1000 + "s");
			} else if (tag == 2) {
				qsts.setVisibility(View.VISIBLE);
				getqscode.setClickable(false);
				getqscode.setText(millisUntilFinished / 1000 + "s");
			}

		}
	}
}
