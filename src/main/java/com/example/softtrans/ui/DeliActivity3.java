/*
 * Finishes a shipment order: it reads route, pricing and option values from the starting Intent,
 * pre-fills the contact fields, and lets the user pick pickup and delivery times in a wheel
 * dialog. On commit it validates the form and sends every field through DataGetter.orderadd. The
 * String fields are shared state: initView fills them from extras, the commit click overwrites the
 * editable ones from the views, and orderadd sends them all. initView must run before any click,
 * because onClick and orderadd read the views it looks up.
 */
package com.example.softtrans.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.softtrans.time.JudgeDate;
import com.example.softtrans.time.ScreenInfo;
import com.example.softtrans.time.WheelMain;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One onClick handles every view that initView registers with setOnClickListener(this),
 * dispatching on the view id.
 */
public class DeliActivity3 extends BaseActivity implements View.OnClickListener {
	private ImageView back, refresh;
	private TextView fhxy, head, sd_time, th_time;
	/**
	 * These are the order values passed to DataGetter.orderadd. Most come from Intent extras in
	 * initView, and an extra that is absent leaves its field null. is_supervise starts at "0", so
	 * an untouched checkbox sends "0".
	 */
	private String userid, goodstype, goodsnum, tihuo_time, rece_time,
			is_supervise = "0", rece_addr, rece_tel, rece_man, car_type,
			truck_type, is_tihuo, declare_money, other, cankao_distance,
			cankao_money, cankao_freight, cankao_tihuo, canpai_pais,
			free_money, is_paisong, message, send_addr, send_city, send_tel,
			send_man, rece_city, shouyiren, insurance, is_baoxian, type,
			weight, volun, zidong_zonge;
	private Button commit;
	private EditText hwmc, hwjs, bxman, qtyq, thman, thtel, shtel, shman;
	private CheckBox cbxsfhgjg;
	private View ll_bx;
	/**
	 * These hold the current time and the chosen pickup time, both converted by
	 * TimeUnixUtils.getStringToDates, so the pickup dialog can compare them as plain numbers.
	 */
	long ntime, ttime;
	private String nowtime;
	private String thtime;
	Dialog dialog;
	Context context;
	DataGetter dataGetter;
	/**
	 * This is the same pattern that JudgeDate.isDate checks, so a label already showing a valid
	 * time can be parsed back to seed the picker.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	View timepickerview;
	ScreenInfo screenInfo;
	WheelMain wheelMain;
	Calendar calendar;
	LayoutInflater inflater;
	DeliActivity3 instance;
	/**
	 * These are scratch values copied from the Calendar before each picker opens; they are
	 * overwritten on every open.
	 */
	int year, month, day, hour, minute;
	String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.deli3);
		context = DeliActivity3.this;
		instance = DeliActivity3.this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			// default pickup time: one hour from now, in unix seconds
			Long time = System.currentTimeMillis() / 1000 + 3600;
			// The seconds value is turned into a string because TimeUnixUtils.getTime takes the
			// timestamp as a String for the default pickup label.
			String ts = time.toString();
			// The extras are read under their short keys, so the keys must match the ones the
			// previous screen puts. For example, "thdz" becomes send_addr and "hj" becomes
			// zidong_zonge.
			car_type = getIntent().getStringExtra("car_type");
			truck_type = getIntent().getStringExtra("truck_type");
			send_addr = getIntent().getStringExtra("thdz");
			send_man = getIntent().getStringExtra("thman");
			send_tel = getIntent().getStringExtra("thtel");
			rece_addr = getIntent().getStringExtra("shdz");
			rece_man = getIntent().getStringExtra("shman");
			rece_tel = getIntent().getStringExtra("shtel");
			type = getIntent().getStringExtra("type");
			send_city = getIntent().getStringExtra("thcode");
			weight = getIntent().getStringExtra("weight");
			volun = getIntent().getStringExtra("volumn");
			rece_city = getIntent().getStringExtra("shcode");
			is_tihuo = getIntent().getStringExtra("is_tihuo");
			is_paisong = getIntent().getStringExtra("is_paisong");
			declare_money = getIntent().getStringExtra("smjz");
			cankao_distance = getIntent().getStringExtra("juli");
			cankao_money = getIntent().getStringExtra("yunfei");
			cankao_freight = getIntent().getStringExtra("chunyf");
			cankao_tihuo = getIntent().getStringExtra("tihuo");
			canpai_pais = getIntent().getStringExtra("paisong");
			free_money = getIntent().getStringExtra("zdyf");
			message = getIntent().getStringExtra("xxfwf");
			is_baoxian = getIntent().getStringExtra("is_bx");
			insurance = getIntent().getStringExtra("bxfwf");
			zidong_zonge = getIntent().getStringExtra("hj");
			fhxy = (TextView) findViewById(R.id.fhxy);
			head = (TextView) findViewById(R.id.head);
			head.setText("发布货源");
			back = (ImageView) findViewById(R.id.back);
			qtyq = (EditText) findViewById(R.id.qtyq);
			hwmc = (EditText) findViewById(R.id.hwmc);
			hwjs = (EditText) findViewById(R.id.hwjs);
			cbxsfhgjg = (CheckBox) findViewById(R.id.cbxsfhgjg);
			commit = (Button) findViewById(R.id.commit);
			refresh = (ImageView) findViewById(R.id.refresh);
			ll_bx = findViewById(R.id.ll_bx);
			thtel = (EditText) findViewById(R.id.thtel);
			thman = (EditText) findViewById(R.id.thman);
			// The contact fields start with the names and phone numbers handed over by the
			// previous screen, but the user can still edit them.
			thtel.setText(send_tel);
			thman.setText(send_man);
			shtel = (EditText) findViewById(R.id.shtel);
			shman = (EditText) findViewById(R.id.shman);
			shtel.setText(rece_tel);
			shman.setText(rece_man);
			// An is_baoxian of "1" shows the insurance block and "0" hides it; any other value
			// leaves the visibility set in the layout.
			if (is_baoxian.equals("1")) {
				ll_bx.setVisibility(View.VISIBLE);
			} else if (is_baoxian.equals("0")) {
				ll_bx.setVisibility(View.GONE);
			}
			bxman = (EditText) findViewById(R.id.bxman);
			// The beneficiary field defaults to the sender's name; the refresh button can copy it
			// again later.
			bxman.setText(send_man);
			th_time = (TextView) findViewById(R.id.thtime);
			sd_time = (TextView) findViewById(R.id.sdtime);
			th_time.setText(TimeUnixUtils.getTime(ts));
			cbxsfhgjg
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// is_supervise always follows the checkbox state, so orderadd
								// sends whatever was last toggled.
								is_supervise = "1";
							} else {
								is_supervise = "0";
							}
						}
					});
			sd_time.setOnClickListener(this);
			th_time.setOnClickListener(this);
			refresh.setOnClickListener(this);
			findViewById(R.id.goodstype).setOnClickListener(this);
			commit.setOnClickListener(this);
			back.setOnClickListener(this);
			fhxy.setOnClickListener(this);
		} catch (Exception e) {

		}

	}

	@Override
	public void onClick(View v) {
		// When TimeUnixUtils.isFastClick reports a rapid repeat tap, the whole switch is skipped
		// and the tap does nothing.
		if (!TimeUnixUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.fhxy:
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("type", "fh");
				startActivity(intent);
				break;
			case R.id.back:
				finish();
				break;
			case R.id.goodstype:
				// GoodsTypeActivity answers with result code 3
				startActivityForResult(new Intent(context, GoodsTypeActivity.class), 3);
				break;
			case R.id.refresh:
				// This copies whatever is currently typed in thman, not the original extra, into
				// the beneficiary field.
				bxman.setText(thman.getText().toString());
				break;
			case R.id.commit:

				// The values are read again at commit time, so edits made after initView are the
				// ones sent.
				goodstype = hwmc.getText().toString();
				goodsnum = hwjs.getText().toString();
				tihuo_time = th_time.getText().toString();
				send_tel = thtel.getText().toString();
				send_man = thman.getText().toString();
				shouyiren = bxman.getText().toString();
				rece_time = sd_time.getText().toString();
				rece_tel = shtel.getText().toString();
				rece_man = shman.getText().toString();
				other = qtyq.getText().toString();
				userid = BaseApplication.getInstance().getUserid();
				// The checks run in order, the first failure shows its toast and stops, and only a
				// form that passes all of them reaches orderadd. For example, a valid form with an
				// empty goods count shows the count toast and sends nothing. A beneficiary is
				// required only when is_baoxian is "1".
				if (StringUtils.isNullOrEmpty(goodstype)) {
					Toast.makeText(context, "请填写货物名称", Toast.LENGTH_SHORT)
							.show();
				} else if (StringUtils.isNullOrEmpty(goodsnum)) {
					Toast.makeText(context, "请填写货物件数", Toast.LENGTH_SHORT)
							.show();
				} else if (StringUtils.isNullOrEmpty(send_tel)) {
					Toast.makeText(context, "请填写发货人联系电话",
							Toast.LENGTH_SHORT).show();
				} else if (!TimeUnixUtils.isMobileNO(send_tel)) {
					Toast.makeText(context, "请填写正确的发货人联系电话",
							Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isNullOrEmpty(send_man)) {
					Toast.makeText(context, "请填写发货联系人", Toast.LENGTH_SHORT)
							.show();
				} else if (is_baoxian.equals("1") && StringUtils.isNullOrEmpty(shouyiren)) {
					Toast.makeText(context, "请填写保险受益人",
							Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isNullOrEmpty(rece_tel)) {
					Toast.makeText(context, "请填写收货人联系电话",
							Toast.LENGTH_SHORT).show();
				} else if (!TimeUnixUtils.isMobileNO(rece_tel)) {
					Toast.makeText(context, "请填写正确的收货人联系电话",
							Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isNullOrEmpty(rece_man)) {
					Toast.makeText(context, "请填写收货联系人", Toast.LENGTH_SHORT)
							.show();
				} else {
					orderadd();
				}
				break;
			case R.id.thtime:
				// Each time the dialog opens it gets a freshly inflated picker view and a new
				// WheelMain; the positive button reads the WheelMain created here.
				inflater = LayoutInflater.from(context);
				timepickerview = inflater.inflate(R.layout.timepicker, null);
				screenInfo = new ScreenInfo(instance);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				time = th_time.getText().toString();
				calendar = Calendar.getInstance();
				// If the label holds a parsable time, the picker starts there. Otherwise, for
				// example when the label was cleared to "" after a rejected pick, the calendar
				// keeps the current time.
				if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so March gives 2, and it is passed to
				// initDateTimePicker unchanged.
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				wheelMain.initDateTimePicker(year, month, day, hour, minute);
				new AlertDialog.Builder(context)
						.setTitle("选择时间")
						.setView(timepickerview)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The current time is taken when the user confirms, not
										// when the dialog opened, so the comparison uses the
										// moment of confirmation.
										nowtime = TimeUnixUtils.getNowTime();
										thtime = wheelMain.getTime();
										ntime = TimeUnixUtils.getStringToDates(nowtime);
										ttime = TimeUnixUtils.getStringToDates(thtime);
										// pickup time may not lie in the past
										if (ttime < ntime) {
											Toast.makeText(context,
													"提货时间不能小于当前时间",
													Toast.LENGTH_SHORT)
													.show();
											// A rejected pick clears the label, so the next time
											// the picker opens it starts from the current time.
											th_time.setText("");
										} else {
											th_time.setText(wheelMain.getTime());
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();

				break;
			case R.id.sdtime:
				inflater = LayoutInflater.from(context);
				timepickerview = inflater.inflate(R.layout.timepicker, null);
				screenInfo = new ScreenInfo(instance);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				time = sd_time.getText().toString();
				calendar = Calendar.getInstance();
				// The delivery picker works like the pickup picker but makes no comparison with
				// the current time, so any chosen value is written to sd_time.
				if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				wheelMain.initDateTimePicker(year, month, day, hour, minute);
				new AlertDialog.Builder(context)
						.setTitle("选择时间")
						.setView(timepickerview)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										sd_time.setText(wheelMain.getTime());
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();

				break;
			default:
				break;
			}

		}

	}

	private void orderadd() {
		// The loading dialog is shown before the request starts and is cancelled in both
		// callbacks. Turning off cancel-on-outside-touch keeps the user from dismissing it while
		// the request is pending.
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// The arguments are positional, so their order must match the parameter order of
		// DataGetter.orderadd exactly.
		dataGetter.orderadd(userid, type, truck_type, car_type, tihuo_time,
				send_city, send_addr, send_man, send_tel, goodstype, goodsnum,
				weight, volun, rece_city, rece_addr, rece_man, rece_tel,
				rece_time, is_tihuo, is_supervise, is_paisong, other,
				declare_money, cankao_distance, cankao_money, cankao_freight,
				cankao_tihuo, canpai_pais, free_money, message, is_baoxian,
				shouyiren, insurance, zidong_zonge,
				new Response.Listener<SoftBean>() {
					@Override
					public void onResponse(SoftBean response) {
						if (response != null) {
							// When succ is 1, the app shows the server's info text, opens
							// WZTSActivity with wz set to "fhcg", and finishes DeliActivity,
							// DeliActivity2 and this screen. Any other succ value only shows the
							// info text and leaves the form open.
							if (response.succ == 1) {
								Toast.makeText(context, response.info,
										Toast.LENGTH_SHORT).show();
								startActivity(new Intent(context, WZTSActivity.class).putExtra("wz", "fhcg"));
								DeliActivity.instance.finish();
								DeliActivity2.instance.finish();
								finish();
							} else {
								Toast.makeText(context, response.info,
										Toast.LENGTH_SHORT).show();
							}
						}
						// The dialog is cancelled even when the response is null, so the loading
						// dialog never stays up after a reply.
						dialog.cancel();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the user gets a toast and the form back.
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any activity returning code 3 with a "type_name" extra
		// fills the goods-name field.
		if (resultCode == 3) {
			hwmc.setText(data.getStringExtra("type_name"));
		}
	}

}
