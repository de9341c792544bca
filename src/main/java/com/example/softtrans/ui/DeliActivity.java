/*
 * Collects a freight quote request on one screen and opens DeliActivity2 with the server's price
 * breakdown. The transrgp group sets the mode in type, while the zc and tc groups and the spinner
 * fill truck_type, weight_zz and car_type. City pickers hand their result back through
 * BaseApplication, which onResume reads using index, and address pickers hand theirs back through
 * onActivityResult. Pressing pricebtn checks the inputs and calls one of two DataGetter requests
 * depending on type, with a loading dialog shown until the response or error arrives. Leaving by
 * either back route clears the city fields held in BaseApplication.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.constants.Constants;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;

public class DeliActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to the current activity in onCreate and never cleared by this class.
	 */
	public static DeliActivity instance = null;

	private TextView thcity, shcity,weightzz;
	private ImageView thadd, shadd;
	private EditText thdz, shdz, volumntv, weighttv;
	private CheckBox cbxsfsmth, cbxsfpssm;// 是否上门提货 是否排送上门

	/**
	 * Read in onClick to choose the request: "1" runs getReference_prices, "2" or "3" runs
	 * getReference_price.
	 */
	private String type;// 零担1 zc车型2 tc车型3
	private String weight, volumn;// 总重量, 总体积
	/**
	 * Both start as "1". Only getReference_prices recomputes them from the checkboxes, so the
	 * vehicle request forwards whatever values they last held.
	 */
	private String is_tihuo = "1", is_paisong = "1";// 提货 排送
	/**
	 * Set only by onActivityResult, so they stay null when the user picks cities without an
	 * address picker, and are forwarded to DeliActivity2 as null.
	 */
	String shman, shtel, thman, thtel;// 名字电话

	private RadioGroup transrgp, zcrgp, tcrgp;// 运输种类单选按钮组
	private RadioButton zcrbtn, tcrbtn, ldrbtn,
			zctworbtn, zcthreerbtn, zcfourrbtn, zcfoursrbtn, zcfiverbtn,
			zcsixrbtn, zcsevenrbtn,
			tctenrbtn, tconerbtn, tctworbtn, tconesrbtn,tcninerbtn;

	private View ll_trans, ll_ld, hsl_zc, hsl_tc;

	private Button pricebtn;
	/**
	 * One Intent is shared by every navigation from this screen, so extras pile up across calls. A
	 * later putExtra with the same key replaces the earlier value; for example, "type" set to "th"
	 * for CityActivity is overwritten with the mode before DeliActivity2 starts.
	 */
	Intent intent = new Intent();
	/**
	 * Records which picker opened last: 0 for the start city, 1 for the destination city, 2 for an
	 * address picker. onResume uses it to decide which BaseApplication field to copy.
	 */
	int index = 0;
	/**
	 * Both request methods refuse to run while either code is empty or null.
	 */
	private String thcode = "", shcode = "";// 始发地目的地区号
	private View rl_category;

	// 车厢形式 车型 载重
	private String car_type, truck_type, weight_zz;
	private String send_addr, rece_addr;// 出发地 目的地

	private ImageView back;
	private TextView head;
	ArrayAdapter<String> adapter;
	private Spinner spinner;

	BaseApplication application;

	private String address;// 返回的地址
	Context context;
	DataGetter dataGetter;

	private String versionName;

	/**
	 * Holds the latest request's loading dialog. Each request replaces it, and the callbacks
	 * cancel whatever this field holds when they run.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deli);
		context = this;
		instance = this;
		application = BaseApplication.getInstance();
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			versionName = StringUtils.getVersionName(context);
			cbxsfpssm = (CheckBox) findViewById(R.id.cbxsfpssm);
			cbxsfsmth = (CheckBox) findViewById(R.id.cbxsfsmth);
			volumntv = (EditText) findViewById(R.id.volumn);
			weighttv = (EditText) findViewById(R.id.weight);
			pricebtn = (Button) findViewById(R.id.pricebtn);
			shdz = (EditText) findViewById(R.id.shdz);
			thdz = (EditText) findViewById(R.id.thdz);
			thcity = (TextView) findViewById(R.id.thcity);
			shcity = (TextView) findViewById(R.id.shcity);
			thadd = (ImageView) findViewById(R.id.thadd);
			shadd = (ImageView) findViewById(R.id.shadd);
			zcfoursrbtn = (RadioButton) findViewById(R.id.zcfoursrbtn);
			ll_ld = findViewById(R.id.ll_ld);
			rl_category = findViewById(R.id.rl_category);
			tcrgp = (RadioGroup) findViewById(R.id.tcrgp);
			weightzz= (TextView) findViewById(R.id.weightzz);
			zctworbtn = (RadioButton) findViewById(R.id.zctworbtn);// 3000
			zcthreerbtn = (RadioButton) findViewById(R.id.zcthreerbtn);// 5000
			zcfourrbtn = (RadioButton) findViewById(R.id.zcfourrbtn);// 8000
			zcfiverbtn = (RadioButton) findViewById(R.id.zcfiverbtn);// 18000
			zcsixrbtn = (RadioButton) findViewById(R.id.zcsixrbtn);// 18000
			zcsevenrbtn = (RadioButton) findViewById(R.id.zcsevenrbtn);// 25000

			tcninerbtn = (RadioButton) findViewById(R.id.tcninerbtn);// 500
			tctenrbtn = (RadioButton) findViewById(R.id.tctenrbtn);// 1000
			tconerbtn = (RadioButton) findViewById(R.id.tconerbtn);// 1000
			tctworbtn = (RadioButton) findViewById(R.id.tctworbtn);// 3000
			tconesrbtn = (RadioButton) findViewById(R.id.tconesrbtn);// 1500
			hsl_zc = findViewById(R.id.hsl_zc);
			hsl_tc = findViewById(R.id.hsl_tc);

			ll_trans = findViewById(R.id.ll_trans);
			transrgp = (RadioGroup) findViewById(R.id.transrgp);

			ldrbtn = (RadioButton) findViewById(R.id.ldrbtn);
			zcrbtn = (RadioButton) findViewById(R.id.zcrbtn);
			tcrbtn = (RadioButton) findViewById(R.id.tcrbtn);

			head = (TextView) findViewById(R.id.head);
			head.setText("物流不费事");
			back = (ImageView) findViewById(R.id.back);

			// 车辆类别
			zcrgp = (RadioGroup) findViewById(R.id.zcrgp);
			spinner = (Spinner) findViewById(R.id.spinner);
			adapter = new ArrayAdapter<String>(context,
					R.layout.simple_spinner_item, Constants.sp_carcategory);
			// 为适配器设置下拉列表下拉时的菜单样式。
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将适配器添加到下拉列表上
			spinner.setAdapter(adapter);
			// Selects the first body form and sets car_type to "1" directly, so the field has a
			// value without waiting for a selection callback.
			spinner.setSelection(0, true);
			car_type = "1";
			// 为下拉列表设置菜单被选中的响应
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				/** 选项被改变时设置车厢形式 **/
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int position, long id) {
					// Positions 0 to 4 map to car_type "1" to "5"; for example, position 3 gives
					// "4". Any other position leaves car_type unchanged.
					if (position == 0) {
						car_type = "1";
					} else if (position == 1) {
						car_type = "2";
					} else if (position == 2) {
						car_type = "3";
					} else if (position == 3) {
						car_type = "4";
					} else if (position == 4) {
						car_type = "5";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			

			// The default mode is "2", matching the checkzc call below that fills truck_type and
			// weight_zz from the zc group.
			type = "2";
			transrgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Changing the mode does not fire the zc or tc group listener, so checkzc or
					// checktc is called here to make truck_type and weight_zz follow the group
					// just shown.
					if (checkedId == zcrbtn.getId()) {
						ll_trans.setVisibility(View.VISIBLE);
						hsl_zc.setVisibility(View.VISIBLE);
						hsl_tc.setVisibility(View.GONE);
						rl_category.setVisibility(View.VISIBLE);
						ll_ld.setVisibility(View.GONE);
						type = "2";
						checkzc();
					} else if (checkedId == tcrbtn.getId()) {
						ll_trans.setVisibility(View.VISIBLE);
						hsl_zc.setVisibility(View.GONE);
						hsl_tc.setVisibility(View.VISIBLE);
						rl_category.setVisibility(View.VISIBLE);
						ll_ld.setVisibility(View.GONE);
						type = "3";
						checktc();
					} else if (checkedId == ldrbtn.getId()) {
						// In mode "1" the vehicle rows are hidden, but truck_type and car_type
						// keep their last values and are still forwarded to DeliActivity2 on
						// success.
						ll_trans.setVisibility(View.GONE);
						rl_category.setVisibility(View.GONE);
						ll_ld.setVisibility(View.VISIBLE);
						type = "1";
					}
				}
			});

			zcrgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					checkzc();
				}
			});

			tcrgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					checktc();
				}
			});
			// Runs once, so the load label and truck_type reflect the zc group's initial check
			// before the user touches anything.
			checkzc();

			thcity.setOnClickListener(this);
			shcity.setOnClickListener(this);
			thadd.setOnClickListener(this);
			shadd.setOnClickListener(this);
			back.setOnClickListener(this);
			pricebtn.setOnClickListener(this);

		} catch (Exception e) {
		}
	}

	// 根据tc组选中的车型设置载重和车型编号
	public void checktc() {
			// The buttons are tested in order and the first checked one wins. tcninerbtn and
			// tctenrbtn reset the spinner to position 0, set car_type to "1" and disable the
			// spinner; the other three enable it and keep the current car_type. If none is
			// checked, weight_zz and truck_type keep their previous values.
			if (tcninerbtn.isChecked()) {
			weight_zz = "500";
			truck_type = "11";
			spinner.setSelection(0, true);
			car_type = "1";
			spinner.setEnabled(false);
		} else if (tctenrbtn.isChecked()) {
			weight_zz = "1000";
			truck_type = "13";
			spinner.setSelection(0, true);
			car_type = "1";
			spinner.setEnabled(false);
			} else if (tconerbtn.isChecked()) {
			weight_zz = "1000";
			truck_type = "1";
			spinner.setEnabled(true);
		} else if (tctworbtn.isChecked()) {
			weight_zz = "3000";
			truck_type = "2";
			spinner.setEnabled(true);
		} else if (tconesrbtn.isChecked()) {
			weight_zz = "1500";
			truck_type = "8";
			spinner.setEnabled(true);
		} 
			// For example, with tctworbtn checked, weight_zz is "3000" and the label reads
			// "载重：3000公斤".
			weightzz.setText("载重："+weight_zz+"公斤");
	}

	// 根据zc组选中的车型设置载重和车型编号
	public void checkzc() {
		// The first four buttons enable the spinner and keep the current car_type. zcfiverbtn,
		// zcsixrbtn and zcsevenrbtn force position 0 with car_type "1" and disable the spinner. If
		// nothing is checked, the previous weight_zz and truck_type remain.
		if (zctworbtn.isChecked()) {
			weight_zz = "3000";
			truck_type = "2";
			spinner.setEnabled(true);
		} else if (zcthreerbtn.isChecked()) {
			weight_zz = "5000";
			truck_type = "3";
			spinner.setEnabled(true);
		} else if (zcfourrbtn.isChecked()) {
			weight_zz = "8000";
			truck_type = "4";
			spinner.setEnabled(true);
		} else if (zcfoursrbtn.isChecked()) {
			weight_zz = "10000";
			truck_type = "9";
			spinner.setEnabled(true);
		} else if (zcfiverbtn.isChecked()) {
			weight_zz = "18000";
			truck_type = "5";
			spinner.setSelection(0, true);
			car_type = "1";
			spinner.setEnabled(false);
		} else if (zcsixrbtn.isChecked()) {
			weight_zz = "18000";
			truck_type = "6";
			spinner.setSelection(0, true);
			car_type = "1";
			spinner.setEnabled(false);
		} else if (zcsevenrbtn.isChecked()) {
			weight_zz = "25000";
			truck_type = "7";
			spinner.setSelection(0, true);
			car_type = "1";
			spinner.setEnabled(false);
		} 
		// For example, with zcfourrbtn checked, the label reads "载重：8000公斤" and truck_type is "4".
		weightzz.setText("载重："+weight_zz+"公斤");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the city text and code held in BaseApplication so that a later visit's onResume
		// does not pick up the old selection.
		case R.id.back:
			DeliActivity.this.finish();
			application.setThaddress("");
			application.setThcode("");
			application.setShaddress("");
			application.setShcode("");
			break;
		case R.id.thcity:
			// CityActivity is started without a result, so the chosen city arrives through
			// BaseApplication, and index tells onResume which side to read.
			index = 0;
			intent.setClass(context, CityActivity.class);
			intent.putExtra("type", "th");
			startActivity(intent);
			break;
		case R.id.thadd:
			// Setting index to 2 keeps onResume, which runs after onActivityResult, from
			// overwriting the code the address picker just returned.
			index = 2;
			intent.setClass(context, AddressActivity.class);
			intent.putExtra("type", "addth");
			// onActivityResult tells the two sides apart by the result code, not by this request
			// code.
			startActivityForResult(intent, 1);
			break;
		case R.id.shcity:
			index = 1;
			intent.setClass(context, CityActivity.class);
			intent.putExtra("type", "sh");
			startActivity(intent);
			break;
		case R.id.shadd:
			index = 2;
			intent.setClass(context, AddressActivity.class);
			intent.putExtra("type", "addsh");
			startActivityForResult(intent, 2);
			break;
		case R.id.pricebtn:
			if (type.equals("1")) {
				getReference_prices();
			} else if (type.equals("2") || type.equals("3")) {
				getReference_price();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the vehicle quote request for modes "2" and "3". It reads the four inputs, then
	 * checks six fields in a fixed order and stops at the first empty one with a toast. For
	 * example, with everything filled except weight, only "请输入毛重" appears. When all checks pass,
	 * it shows the loading dialog and sends truck_type along with the route, volume and weight.
	 */
	public void getReference_price() {
		send_addr = thdz.getText().toString();
		rece_addr = shdz.getText().toString();
		weight = weighttv.getText().toString();// 重量
		volumn = volumntv.getText().toString();// 体积
		// thcode can be null when a picker returned no code, so null and empty are both rejected.
		if (thcode == null || thcode.equals("")) {
			Toast.makeText(context, "请选择始发城市", Toast.LENGTH_SHORT).show();
		} else if (send_addr.equals("")) {
			Toast.makeText(context, "请输入始发地", Toast.LENGTH_SHORT).show();
		} else if (shcode == null || shcode.equals("")) {
			Toast.makeText(context, "请选择目的城市", Toast.LENGTH_SHORT).show();
		} else if (rece_addr.equals("")) {
			Toast.makeText(context, "请输入目的地", Toast.LENGTH_SHORT).show();
		} else if (weight.equals("")) {
			Toast.makeText(context, "请输入毛重", Toast.LENGTH_SHORT).show();
		} else if (volumn.equals("")) {
			Toast.makeText(context, "请输入体积", Toast.LENGTH_SHORT).show();
		} else {
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			dataGetter.getReference_price(
					type, BaseApplication.getInstance().getUserid(),
					truck_type, thcode, send_addr, shcode, rece_addr, volumn,
					weight,new Response.Listener<SoftData>() {

                        @Override
                        public void onResponse(SoftData response) {
                            // Only succ 1 moves on: the server data and the local form values are
                            // all copied into the shared intent for DeliActivity2. Any other
                            // non-null response shows its info text. A null response only closes
                            // the dialog.
                            if (response!=null&&response.succ == 1) {
                                intent.setClass(context, DeliActivity2.class);
                                intent.putExtra("type", type);
                                intent.putExtra("juli", response.getData().getJuli());
                                intent.putExtra("yunfei", response.getData()
                                        .getYunfei());
                                intent.putExtra("chaozhongfei", response.getData()
                                        .getChaozhongfei());
                                intent.putExtra("tihuo", response.getData()
                                        .getTihuo());
                                intent.putExtra("paisong", response.getData()
                                        .getPaisong());
                                intent.putExtra("chunyf", response.getData()
                                        .getChunyf());
                                intent.putExtra("frb", response.getData().getFrb());
                                intent.putExtra("rate", response.getData().getRate());
                                intent.putExtra("bx_lingdan", response.getData()
                                        .getBx_lingdan());
                                intent.putExtra("bx_tczc", response.getData()
                                        .getBx_tczc());
                                intent.putExtra("fh_message", response.getData()
                                        .getFh_message());
                                intent.putExtra("frb_rate", response.getData()
                                        .getFrb_rate());
                                intent.putExtra("lh_message", response.getData()
                                        .getLh_message());
                                intent.putExtra("bx_min", response.getData()
                                        .getBx_min());
                                intent.putExtra("smjz_min", response.getData()
                                        .getSmjz_min());
                                intent.putExtra("thman", thman);
                                intent.putExtra("thtel", thtel);
                                intent.putExtra("shman", shman);
                                intent.putExtra("shtel", shtel);
                                intent.putExtra("car_type", car_type);
                                intent.putExtra("truck_type", truck_type);
                                intent.putExtra("type", type);
                                intent.putExtra("thcode", thcode);
                                intent.putExtra("thdz", thdz.getText().toString());
                                intent.putExtra("weight", weight);
                                intent.putExtra("volumn", volumn);
                                intent.putExtra("shcode", shcode);
                                intent.putExtra("shdz", shdz.getText().toString());
                                intent.putExtra("is_paisong", is_paisong);
                                intent.putExtra("is_tihuo", is_tihuo);
                                startActivity(intent);
                            } else if (response != null) {
                                Toast.makeText(context, response.info,
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Runs on every onResponse path, so the loading dialog closes whether
                            // or not the quote succeeded.
                            DeliActivity.this.dialog.cancel();
                        }

                    }
					,new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                            // Any Volley error shows the no-network text and closes the
	                            // dialog, so no partial data reaches DeliActivity2.
	                            Toast.makeText(context,
	                                    getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT)
	                                    .show();
	                        DeliActivity.this.dialog.cancel();
	                    }
	                });
		}
	}

	/**
	 * Uses the same checks and hand-off as getReference_price, for mode "1". The differences are
	 * that it first reads the two checkboxes into is_tihuo and is_paisong ("1" when checked, "0"
	 * when not) and sends those instead of truck_type.
	 */
	public void getReference_prices() {
		send_addr = thdz.getText().toString();
		rece_addr = shdz.getText().toString();
		weight = weighttv.getText().toString();// 重量
		volumn = volumntv.getText().toString();// 体积
		if (cbxsfsmth.isChecked()) {
			is_tihuo = "1";
		} else {
			is_tihuo = "0";
		}
		if (cbxsfpssm.isChecked()) {
			is_paisong = "1";
		} else {
			is_paisong = "0";
		}
		if (thcode == null || thcode.equals("")) {
			Toast.makeText(context, "请选择始发城市", Toast.LENGTH_SHORT).show();
		} else if (send_addr.equals("")) {
			Toast.makeText(context, "请输入始发地", Toast.LENGTH_SHORT).show();
		} else if (shcode == null || shcode.equals("")) {
			Toast.makeText(context, "请选择目的城市", Toast.LENGTH_SHORT).show();
		} else if (rece_addr.equals("")) {
			Toast.makeText(context, "请输入目的地", Toast.LENGTH_SHORT).show();
		} else if (weight.equals("")) {
			Toast.makeText(context, "请输入毛重", Toast.LENGTH_SHORT).show();
		} else if (volumn.equals("")) {
			Toast.makeText(context, "请输入体积", Toast.LENGTH_SHORT).show();
		} else {
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			dataGetter.getReference_prices(
					type, BaseApplication.getInstance().getUserid(), thcode,
					send_addr, shcode, rece_addr, volumn, weight, is_tihuo,
					is_paisong,new Response.Listener<SoftData>() {

                        @Override
                        public void onResponse(SoftData response) {
                            // Copies the same keys as the vehicle request, so DeliActivity2
                            // receives one set of extras from either path.
                            if (response!=null&&response.succ == 1) {
                                intent.setClass(context, DeliActivity2.class);
                                intent.putExtra("type", type);
                                intent.putExtra("juli", response.getData().getJuli());
                                intent.putExtra("yunfei", response.getData()
                                        .getYunfei());
                                intent.putExtra("chaozhongfei", response.getData()
                                        .getChaozhongfei());
                                intent.putExtra("tihuo", response.getData()
                                        .getTihuo());
                                intent.putExtra("paisong", response.getData()
                                        .getPaisong());
                                intent.putExtra("chunyf", response.getData()
                                        .getChunyf());
                                intent.putExtra("frb", response.getData().getFrb());
                                intent.putExtra("rate", response.getData().getRate());
                                intent.putExtra("bx_lingdan", response.getData()
                                        .getBx_lingdan());
                                intent.putExtra("bx_tczc", response.getData()
                                        .getBx_tczc());
                                intent.putExtra("fh_message", response.getData()
                                        .getFh_message());
                                intent.putExtra("frb_rate", response.getData()
                                        .getFrb_rate());
                                intent.putExtra("lh_message", response.getData()
                                        .getLh_message());
                                intent.putExtra("bx_min", response.getData()
                                        .getBx_min());
                                intent.putExtra("smjz_min", response.getData()
                                        .getSmjz_min());
                                intent.putExtra("thman", thman);
                                intent.putExtra("thtel", thtel);
                                intent.putExtra("shman", shman);
                                intent.putExtra("shtel", shtel);
                                intent.putExtra("car_type", car_type);
                                intent.putExtra("truck_type", truck_type);
                                intent.putExtra("type", type);
                                intent.putExtra("thcode", thcode);
                                intent.putExtra("thdz", thdz.getText().toString());
                                intent.putExtra("weight", weight);
                                intent.putExtra("volumn", volumn);
                                intent.putExtra("shcode", shcode);
                                intent.putExtra("shdz", shdz.getText().toString());
                                intent.putExtra("is_paisong", is_paisong);
                                intent.putExtra("is_tihuo", is_tihuo);
                                startActivity(intent);
                            } else if (response != null) {
                                Toast.makeText(context, response.info,
                                        Toast.LENGTH_SHORT).show();
                            }
                            DeliActivity.this.dialog.cancel();
                        }

                    }
					, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                            Toast.makeText(context,
	                                    getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT)
	                                    .show();
	                        DeliActivity.this.dialog.cancel();
	                        
	                    }
	                });
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key clears the same BaseApplication fields as the back icon, then
		// still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			application.setThaddress("");
			application.setThcode("");
			application.setShaddress("");
			application.setShcode("");
		}
		return super.onKeyDown(keyCode, event);
	}

	// 回调刷新状态
	@Override
	protected void onResume() {

		// onResume also runs on first start, when index is still 0, so a start city already stored
		// in BaseApplication appears at once. An empty or null stored address leaves the current
		// code and text untouched.
		if (index == 0) {
			address = application.getThaddress();// 判断始发地
			if (address != null && !address.equals("")) {
				thcode = application.getThcode();
				thcity.setText(address);
			}
		}
		// Checked separately from the start side, but index holds a single value, so at most one
		// side is refreshed per resume.
		if (index == 1) {
			address = application.getShaddress();// 判断目的地
			if (address != null && !address.equals("")) {
				shcode = application.getShcode();
				shcity.setText(address);
			}
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 1 fills the start side and 2 the destination side; any other result code
		// changes nothing here. The "address" extra becomes the region code, and "country" becomes
		// the visible city text.
		if (resultCode == 1) {
			address = data.getStringExtra("country");
			thcode = data.getStringExtra("address");
			thdz.setText(data.getStringExtra("detail_address"));
			thman = data.getStringExtra("name");
			thtel = data.getStringExtra("tel");
			thcity.setText(address);
		}
		if (resultCode == 2) {
			address = data.getStringExtra("country");
			shcode = data.getStringExtra("address");
			shdz.setText(data.getStringExtra("detail_address"));
			shman = data.getStringExtra("name");
			shtel = data.getStringExtra("tel");
			shcity.setText(address);
		}
		// Runs after the fields are filled, and before onResume, where index 2 prevents them from
		// being overwritten.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
