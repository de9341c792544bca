/*
 * Runs the pricing step of a shipment order. It reads rates, minimums and route details from the
 * launching Intent, shows the route details, and lets the user enter a custom freight amount and,
 * when a checkbox is ticked, a declared value. Every change in either field or the checkbox
 * recomputes the derived fees and the total. The TextViews bxfwf and xxfwf act as shared state:
 * listeners write a fee into them and later parse it back out. On "next", the inputs are validated
 * and sent to dataGetter.price_check, and a successful reply forwards every value to
 * DeliActivity3.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class DeliActivity2 extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	BaseApplication application;
	Context context;
	private Button next;
	Dialog dialog;// 加载框
	DataGetter dataGetter;
	private EditText zdyf;
	private String free_money;
	private String cankao_money;
	private double frb_rate;
	private TextView returnfrb;
	/**
	 * Truncated integer share of the custom freight, for example 150 × 0.05 gives 7.5, which is
	 * stored as 7.
	 */
	private int fzfrb_i;
	private TextView xxfwf;
	private double fh_message;
	private TextView head;
	private TextView juli;
	private TextView chunyf;
	private TextView yunfei;
	private TextView tihuo;
	private TextView paisong;
	private String type;
	private String bx_tczc, bx_lingdan;
	private TextView chaozhongfei;
	private CheckBox cbxsfgmbx;
	private EditText smjz;
	private double smjz_i;
	private TextView bxfwf;
	private double smjz_min;
	/**
	 * Per-unit insurance rate taken from bx_lingdan when type is "1" or from bx_tczc when type is
	 * "2" or "3"; for any other type it stays 0, so the computed fee is 0 and the bx_min floor
	 * applies.
	 */
	private double bxfl = 0;
	private TextView hj;
	private double hj_d;
	private double bx_min;
	BigDecimal decimal_fzfrb_i;
	BigDecimal decimal_xxfwf;
	BigDecimal decimal_zdyf;
	BigDecimal decimal_bxf;
	private double bxfwf_d;
	private double xxfwf_d;
	private double zdyf_i;
	/**
	 * Set in onCreate to the latest created screen and never cleared here, so other code can reach
	 * it statically.
	 */
	public static DeliActivity2 instance;
	/**
	 * "1" while the insurance checkbox is checked and "0" otherwise; it is forwarded unchanged to
	 * the next screen.
	 */
	private String is_bx="0";// 是否购买保险
	private View bxline;
	private View ll_bxfwf;
	private View bxfwfline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deli2);
		context = this;
		instance=this;
		dataGetter = DataGetter.getInstance(context);
		application = BaseApplication.getInstance();
		initView();
	}

	private void initView() {
		// Any exception during setup is caught and ignored, so every step after the failing one is
		// skipped, including attaching later listeners.
		try{
		next = (Button) findViewById(R.id.next);
		back = (ImageView) findViewById(R.id.back);
		ll_bxfwf=findViewById(R.id.ll_bxfwf);
		bxfwfline=findViewById(R.id.bxfwfline);
		hj = (TextView) findViewById(R.id.hj);
		bxfwf = (TextView) findViewById(R.id.bxfwf);
		xxfwf = (TextView) findViewById(R.id.xxfwf);
		returnfrb = (TextView) findViewById(R.id.returnfrb);
		// These extras must be present and numeric, because Double.parseDouble throws on null or
		// on text that is not a number.
		fh_message=Double.parseDouble(getIntent().getStringExtra("fh_message"));
		frb_rate=Double.parseDouble(getIntent().getStringExtra("frb_rate"));
		bx_min=Double.parseDouble(getIntent().getStringExtra("bx_min"));
		smjz_min=Double.parseDouble(getIntent().getStringExtra("smjz_min"));
		zdyf=(EditText) findViewById(R.id.zdyf);
		type=getIntent().getStringExtra("type");
		bx_tczc=getIntent().getStringExtra("bx_tczc");
		bx_lingdan=getIntent().getStringExtra("bx_lingdan");
		// type must be non-null here because equals is called on it.
		if(type.equals("1")){//零担
			bxfl=Double.parseDouble(bx_lingdan);
		}else if(type.equals("2")||type.equals("3")){
			bxfl=Double.parseDouble(bx_tczc);
		}
		cbxsfgmbx=(CheckBox) findViewById(R.id.cbxsfgmbx);
		bxline=findViewById(R.id.bxline);
		smjz=(EditText) findViewById(R.id.smjz);
		
		head=(TextView) findViewById(R.id.head);
		head.setText("发货定价");
		juli=(TextView) findViewById(R.id.juli);
		juli.setText(getIntent().getStringExtra("juli")+"公里");
		chunyf=(TextView) findViewById(R.id.chunyf);
		chunyf.setText(getIntent().getStringExtra("chunyf")+"元");
		yunfei=(TextView) findViewById(R.id.yunfei);
		yunfei.setText(getIntent().getStringExtra("yunfei")+"元");
		tihuo=(TextView) findViewById(R.id.tihuo);
		tihuo.setText(getIntent().getStringExtra("tihuo"));
		paisong=(TextView) findViewById(R.id.paisong);
		paisong.setText(getIntent().getStringExtra("paisong"));
		chaozhongfei=(TextView) findViewById(R.id.chaozhongfei);
		chaozhongfei.setText(getIntent().getStringExtra("chaozhongfei"));
		
		// Shows the minimum insurance fee using double formatting, so 5 appears as "5.0".
		bxfwf.setText(bx_min+"");
		cbxsfgmbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box reveals the insurance rows and recomputes the insurance fee and
				// total from the current field contents.
				if(isChecked){
				is_bx="1";	
				bxline.setVisibility(View.VISIBLE);
				smjz.setVisibility(View.VISIBLE);
				ll_bxfwf.setVisibility(View.VISIBLE);
				bxfwfline.setVisibility(View.VISIBLE);
				if(StringUtils.isNullOrEmptyNumber(zdyf.getText().toString())){
					zdyf_i=0;
				}else{
				zdyf_i=Double.parseDouble(zdyf.getText().toString().trim());
				}
				if(StringUtils.isNullOrEmptyNumber(smjz.getText().toString())){
					smjz_i=0;
					bxfwf.setText(bx_min+"");
				}else{
				smjz_i=Double.parseDouble(smjz.getText().toString().trim());
				// Fee is declared value × rate, rounded to 2 places and floored at bx_min, for
				// example 2000 × 0.003 gives "6.00", and with bx_min 10 the view shows "10.0".
				bxfwf_d = smjz_i * bxfl;
				String bxfwf_s = String.format(Locale.US,"%.2f",bxfwf_d);
				if(Double.parseDouble(bxfwf_s)<bx_min){
					bxfwf.setText(bx_min+"");
				}else{
					bxfwf.setText(bxfwf_s+"");
				}
				}
				hj_d = zdyf_i+ Double.parseDouble(bxfwf.getText().toString().trim())+ Double.parseDouble(xxfwf.getText().toString().trim());
				// The shown total is a BigDecimal sum of the displayed strings, which avoids
				// double rounding, so "6.00" + "1.50" + "100.0" gives "107.50". This requires
				// xxfwf to already hold numeric text.
				decimal_bxf=new BigDecimal(bxfwf.getText().toString().trim());
				decimal_xxfwf=new BigDecimal(xxfwf.getText().toString().trim());
				decimal_zdyf=new BigDecimal(zdyf_i+"");
				decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf);
				hj.setText(decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf)+"");
				}else{
					is_bx="0";
					bxline.setVisibility(View.GONE);
					smjz.setVisibility(View.GONE);
					ll_bxfwf.setVisibility(View.GONE);
					bxfwfline.setVisibility(View.GONE);
					// Unchecking zeroes the insurance fee so the total covers only freight and the
					// info fee.
					bxfwf.setText("0");
					if(StringUtils.isNullOrEmptyNumber(zdyf.getText().toString())){
						zdyf_i=0;
					}else{
					zdyf_i=Double.parseDouble(zdyf.getText().toString().trim());
					}
					hj_d = zdyf_i+ Double.parseDouble(bxfwf.getText().toString().trim())+ Double.parseDouble(xxfwf.getText().toString().trim());
					decimal_bxf=new BigDecimal(bxfwf.getText().toString().trim());
					decimal_xxfwf=new BigDecimal(xxfwf.getText().toString().trim());
					decimal_zdyf=new BigDecimal(zdyf_i+"");
					decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf);
					hj.setText(decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf)+"");
				}
			}
		});
		zdyf.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {					

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes every derived value when the custom freight changes; empty input
				// counts as 0.
				if(StringUtils.isNullOrEmptyNumber(zdyf.getText().toString())){
					zdyf_i=0;
				}else{
				zdyf_i=Double.parseDouble(zdyf.getText().toString().trim());
				}
				fzfrb_i=(int) (zdyf_i*frb_rate);
				decimal_fzfrb_i=new BigDecimal(fzfrb_i);
				returnfrb.setText(fzfrb_i+"");
				// The info fee is freight × fh_message at 2 decimals, so 200 × 0.01 shows "2.00".
				xxfwf_d = zdyf_i * fh_message;
				String xxfwf_s = String.format(Locale.US,"%.2f",xxfwf_d);
				xxfwf.setText(xxfwf_s);
				// Re-reads the fee already on display instead of recomputing it from the declared
				// value, then reapplies the bx_min floor only while insured.
				bxfwf_d = Double.parseDouble(bxfwf.getText().toString().trim());
				String bxfwf_s = String.format(Locale.US,"%.2f",bxfwf_d);
				if(cbxsfgmbx.isChecked()){
					if(Double.parseDouble(bxfwf_s)<bx_min){
							bxfwf.setText(bx_min+"");
						}else{
							bxfwf.setText(bxfwf_s+"");
						}	
				}else{
					bxfwf.setText("0");
				}
				hj_d = zdyf_i+ Double.parseDouble(bxfwf_s)+ Double.parseDouble(xxfwf_s);
				decimal_bxf=new BigDecimal(bxfwf.getText().toString().trim());
				decimal_xxfwf=new BigDecimal(xxfwf.getText().toString().trim());
				decimal_zdyf=new BigDecimal(zdyf_i+"");
				decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf);
				hj.setText(decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf)+"");
			}
		});
		smjz.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {					

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the insurance fee from the declared value, then refreshes the
				// freight-derived fields too, so that after either watcher runs all displays match
				// the current inputs.
				if(StringUtils.isNullOrEmptyNumber(smjz.getText().toString().trim())){
					smjz_i=0;
				}else{
				smjz_i=Double.parseDouble(smjz.getText().toString().trim());
				}
				bxfwf_d = smjz_i * bxfl;
				String bxfwf_s = String.format(Locale.US,"%.2f",bxfwf_d);
				if(cbxsfgmbx.isChecked()){
				if(Double.parseDouble(bxfwf_s)<bx_min){
					bxfwf.setText(bx_min+"");
				}else{
					bxfwf.setText(bxfwf_s);
				}}else{
					bxfwf.setText("0");
				}
				if(StringUtils.isNullOrEmptyNumber(zdyf.getText().toString().trim())){
					zdyf_i=0;
				}else{
				zdyf_i=Double.parseDouble(zdyf.getText().toString().trim());
				}
				fzfrb_i=(int) (zdyf_i*frb_rate);
				decimal_fzfrb_i=new BigDecimal(fzfrb_i);
				// The BigDecimal built from an int prints the same digits as the int itself.
				returnfrb.setText(decimal_fzfrb_i+"");
				xxfwf_d = zdyf_i * fh_message;
				String xxfwf_s = String.format(Locale.US,"%.2f",xxfwf_d);
				xxfwf.setText(xxfwf_s);
				// The total again sums the displayed strings, so it uses the floored insurance
				// fee, or "0" when uninsured.
				hj_d = zdyf_i+ Double.parseDouble(bxfwf.getText().toString().trim())+ Double.parseDouble(xxfwf_s);
				decimal_bxf=new BigDecimal(bxfwf.getText().toString().trim());
				decimal_xxfwf=new BigDecimal(xxfwf.getText().toString().trim());
				decimal_zdyf=new BigDecimal(zdyf_i+"");
				decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf);
				hj.setText(decimal_bxf.add(decimal_xxfwf).add(decimal_zdyf)+"");
			}
		});
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		findViewById(R.id.fzfrbts).setOnClickListener(this);
		findViewById(R.id.hjts).setOnClickListener(this);
		}catch(Exception e){
			
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.fzfrbts:
			startActivity(new Intent(context, WZTSActivity.class).putExtra("wz", "fzfrb"));
			break;
		case R.id.hjts:
			startActivity(new Intent(context, WZTSActivity.class).putExtra("wz", "hj"));
			break;
		case R.id.next:
			// Validation order: custom freight is required; when insured, a declared value is
			// required and must not be below smjz_min; only then is the server called.
			if(StringUtils.isNullOrEmptyNumber(zdyf.getText().toString())){
				Toast.makeText(context, "请输入自定运费", Toast.LENGTH_SHORT).show();
				return;
			}
			if(cbxsfgmbx.isChecked()){
				if(StringUtils.isNullOrEmptyNumber(smjz.getText().toString())){
					Toast.makeText(context, "请输入声明价值", Toast.LENGTH_SHORT).show();
					return;
				}else{
					BigDecimal bigDecimal=new  BigDecimal(smjz.getText().toString());
					// new BigDecimal(double) keeps the exact binary value of smjz_min, and
					// compareTo returning -1 means the entered value is smaller, so with a minimum
					// of 1000 an entry of "999.5" is rejected.
					BigDecimal decimal=new BigDecimal(smjz_min);
					if(bigDecimal.compareTo(decimal)==-1){
					Toast.makeText(context, "声明价值不能小于"+smjz_min, Toast.LENGTH_SHORT).show();
					return;
					}
				}
			}
			free_money=zdyf.getText().toString();
			// The reference freight is the original yunfei extra, not a value computed on this
			// screen.
			cankao_money=getIntent().getStringExtra("yunfei");
			// The loading dialog stays up until one of the two callbacks cancels it.
			dialog = MainJumpUtils.createLoadingDialog(context,getResources().getString(R.string.loading));
			dialog.show();
			dataGetter.price_check(cankao_money, free_money,new Response.Listener<SoftBean>() {

						@Override
						public void onResponse(SoftBean response) {
							// Only succ equal to 1 advances; any other reply shows its info text
							// and stays on this screen.
							if (response!=null&&response.succ == 1) {
								Intent intent=new Intent();
								intent.setClass(context, DeliActivity3.class);
								// Extras received by this screen are passed through unchanged,
								// together with the typed and computed values read from the views
								// at this moment. smjz is sent even when insurance is unchecked.
								intent.putExtra("thman", getIntent().getStringExtra("thman"));
								intent.putExtra("thtel", getIntent().getStringExtra("thtel"));
								intent.putExtra("shman", getIntent().getStringExtra("shman"));
								intent.putExtra("shtel", getIntent().getStringExtra("shtel"));
								intent.putExtra("car_type", getIntent().getStringExtra("car_type"));
								intent.putExtra("truck_type", getIntent().getStringExtra("truck_type"));
								intent.putExtra("type", getIntent().getStringExtra("type"));
								intent.putExtra("thcode", getIntent().getStringExtra("thcode"));
								intent.putExtra("thdz", getIntent().getStringExtra("thdz"));
								intent.putExtra("weight", getIntent().getStringExtra("weight"));
								intent.putExtra("volumn", getIntent().getStringExtra("volumn"));
								intent.putExtra("shcode", getIntent().getStringExtra("shcode"));
								intent.putExtra("shdz", getIntent().getStringExtra("shdz"));
								intent.putExtra("is_paisong", getIntent().getStringExtra("is_paisong"));
								intent.putExtra("is_tihuo", getIntent().getStringExtra("is_tihuo"));
								intent.putExtra("smjz",smjz.getText().toString());
								intent.putExtra("juli", getIntent().getStringExtra("juli"));
								intent.putExtra("yunfei", getIntent().getStringExtra("yunfei"));
								intent.putExtra("chunyf", getIntent().getStringExtra("chunyf"));
								intent.putExtra("tihuo", getIntent().getStringExtra("tihuo"));
								intent.putExtra("paisong", getIntent().getStringExtra("paisong"));
								intent.putExtra("zdyf", zdyf.getText().toString());
								intent.putExtra("xxfwf", xxfwf.getText().toString());
								intent.putExtra("is_bx", is_bx);
								intent.putExtra("bxfwf", bxfwf.getText().toString());
								intent.putExtra("hj", hj.getText().toString());
								startActivity(intent);
							} else {
								Toast.makeText(context, response.info, Toast.LENGTH_LONG).show();
							}
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context,getResources().getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen explicitly and still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
