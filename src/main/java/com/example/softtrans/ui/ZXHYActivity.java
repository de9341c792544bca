/*
 * Shows the details of one freight order passed in through Intent extras and lets the user take
 * the order. initView reads each extra, turns coded flags and transport types into display text,
 * hides rows that do not apply, and attaches the click handlers. A company user (userType "2") can
 * first pick a car and a driver in child screens, and onActivityResult stores their ids. Commit
 * calls personalqd or companyqd according to userType. Both send a grab request; on success they
 * open the confirmation screen and close this one.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

public class ZXHYActivity extends BaseActivity implements View.OnClickListener{

	Context context;
	DataGetter dataGetter;
	
	private View rl_car;//按钮，车辆
	private View rl_driver;//按钮，司机
	
	private View ll_cartype;//布局，车型
	private View ll_trucktype;//布局，车类型
	
	private ImageView back;//右上角返回图片
	private TextView head;//标题
	
	private Button commit;//接单按钮
	
	private TextView cars;//车辆
	private TextView driver;//司机
	private View ll_company;//布局
	private View ll_sfsmth,ll_sfpssm;
	
	private TextView paymenttype;//支付方式
	private TextView yf;//运费
	private TextView kcxxfwf;//跨城信息服务费
	private TextView hj;//合计
	private TextView awb;//运单号
	private TextView hwzl;//货物种类
	private TextView js;//件数
	private TextView mz;//毛重
	private TextView tj;//体积
	private TextView sdsj;//收货时间
	private TextView shdz;//收货地址
	private TextView sfpssm;//送货配送
	private TextView ystype;//运输类型
	private TextView trucktype;//车类型
	private TextView cartype;//承运类型
	private TextView sfhgjg;//货物安检
	private TextView sysm;//运输说明
	private TextView thsj;//提货时间
	private TextView thdz;//提货地址
	private TextView sfsmth;//送货上门
	
	private String payment_type;
	private String car_type;
	private String transport_type;
	private String order_no;
	private String is_supervise;
	private String tihuo_time;
	private String tihuo_address;
	private String other;
	private String goodstype;
	private String weight;
	private String volun;
	private String goods_num;
	private String rece_address;
	private String rece_time;
	private String is_tihuo;
	private String is_paisong;
	private String free_money;
	private String message;
	private String zidong_zonge;
	private String truck_type;
	
	private String id;
	/**
	 * Empty until a driver is picked in the driver screen; companyqd sends whatever is here, so a
	 * commit without a pick sends the empty string.
	 */
	private String driverid="";
	/**
	 * Empty until a car is picked in the car screen; it is sent by companyqd under the same rule
	 * as driverid.
	 */
	private String carid="";
	
	/**
	 * Read from the "userType" extra: "1" means personal and "2" means company, both in initView
	 * and in onClick. Any other value leaves the company rows as laid out and makes commit do
	 * nothing.
	 */
	private String userType;
	
	Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zxhy);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		
		initView();
		
	}

	private void initView()
	{
		// All setup runs in one try whose catch drops the exception. If any step throws, for
		// example equals on an extra that was not supplied and so is null, every later step is
		// skipped, including attaching the click listeners.
		try {
			awb = (TextView) findViewById(R.id.awb);
			ll_sfpssm = findViewById(R.id.ll_sfpssm);
			ll_sfsmth = findViewById(R.id.ll_sfsmth);
			ll_cartype = findViewById(R.id.ll_cartype);
			ll_trucktype = findViewById(R.id.ll_trucktype);
			commit = (Button) findViewById(R.id.commit);
			cars = (TextView) findViewById(R.id.cars);
			driver = (TextView) findViewById(R.id.driver);
			ll_company = findViewById(R.id.ll_company);
			rl_car = findViewById(R.id.rl_car);
			rl_driver = findViewById(R.id.rl_driver);
			paymenttype = (TextView) findViewById(R.id.payment_type);
			yf = (TextView) findViewById(R.id.yf);
			kcxxfwf = (TextView) findViewById(R.id.kcxxfwf);
			hj = (TextView) findViewById(R.id.hj);
			hwzl = (TextView) findViewById(R.id.hwzl);
			js = (TextView) findViewById(R.id.js);
			mz = (TextView) findViewById(R.id.mz);
			tj = (TextView) findViewById(R.id.tj);
			sdsj = (TextView) findViewById(R.id.sdsj);
			shdz = (TextView) findViewById(R.id.shdz);
			sfpssm = (TextView) findViewById(R.id.sfpssm);
			ystype = (TextView) findViewById(R.id.ystype);
			trucktype = (TextView) findViewById(R.id.trucktype);
			cartype = (TextView) findViewById(R.id.cartype);
			sfhgjg = (TextView) findViewById(R.id.sfhgjg);
			sysm = (TextView) findViewById(R.id.sysm);
			thsj = (TextView) findViewById(R.id.thsj);
			thdz = (TextView) findViewById(R.id.thdz);
			sfsmth = (TextView) findViewById(R.id.sfsmth);
			
			
			payment_type = this.getIntent().getStringExtra("payment_type");
			paymenttype.setText(payment_type);
			
			car_type = this.getIntent().getStringExtra("car_type");
			cartype.setText(car_type);
			
			goods_num = this.getIntent().getStringExtra("goods_num");
			js.setText(goods_num);
			
			is_supervise = this.getIntent().getStringExtra("is_supervise");
			// Coded flag to text: "0" shows 否 and "1" shows 是, and any other value is shown
			// unchanged. The same mapping is used for is_tihuo and is_paisong.
			if(is_supervise.equals("0")){
				is_supervise = "否";
			}else if(is_supervise.equals("1")){
				is_supervise = "是";
			}
			sfhgjg.setText(is_supervise);
			
			order_no = this.getIntent().getStringExtra("order_no");
			awb.setText(order_no);
			
			transport_type = this.getIntent().getStringExtra("transport_type");
			// Transport type "1" (零担) hides the truck type and car type rows. "2" (整车) and "3"
			// (同城) hide the door pickup and delivery rows instead. An unknown code is shown as is
			// and hides nothing.
			if(transport_type.equals("1")){
				transport_type = "零担";
				ll_trucktype.setVisibility(View.GONE);
				ll_cartype.setVisibility(View.GONE);
			}else if(transport_type.equals("2")){
				transport_type = "整车";
				ll_sfsmth.setVisibility(View.GONE);
				ll_sfpssm.setVisibility(View.GONE);
			}else if(transport_type.equals("3")){
				transport_type = "同城";
				ll_sfsmth.setVisibility(View.GONE);
				ll_sfpssm.setVisibility(View.GONE);
			}
			ystype.setText(transport_type);
			
			
			tihuo_time = this.getIntent().getStringExtra("tihuo_time");
			// Times arrive as Unix timestamps in string form and are formatted by TimeUnixUtils. A
			// null, empty or "0" value leaves the text view with its layout default.
			if(tihuo_time!=null&&!tihuo_time.equals(""))
			{
				if(!tihuo_time.equals("0"))
					thsj.setText(TimeUnixUtils.getTime(tihuo_time));
			}
			
			tihuo_address = this.getIntent().getStringExtra("tihuo_address");
			thdz.setText(tihuo_address);
			
			goodstype = this.getIntent().getStringExtra("goodstype");
			hwzl.setText(goodstype);
			
			weight = this.getIntent().getStringExtra("weight");
			mz.setText(weight);
			
			volun = this.getIntent().getStringExtra("volun");
			tj.setText(volun);
			
			rece_address = this.getIntent().getStringExtra("rece_address");
			shdz.setText(rece_address);
			
			rece_time = this.getIntent().getStringExtra("rece_time");
			// Same rule as the pickup time above.
			if(rece_time!=null&&!rece_time.equals(""))
			{
				if(!rece_time.equals("0"))
					sdsj.setText(TimeUnixUtils.getTime(rece_time));
			}
			
			is_tihuo = this.getIntent().getStringExtra("is_tihuo");
			if(is_tihuo.equals("1")){
				is_tihuo = "是";
			}else if(is_tihuo.equals("0")){
				is_tihuo = "否";
			}
			sfsmth.setText(is_tihuo);
			
			is_paisong = this.getIntent().getStringExtra("is_paisong");
			if(is_paisong.equals("0")){
				is_paisong = "否";
			}else if(is_paisong.equals("1")){
				is_paisong = "是";
			}
			sfpssm.setText(is_paisong);
			
			other = this.getIntent().getStringExtra("other");
			sysm.setText(other);
			
			free_money = this.getIntent().getStringExtra("free_money");
			yf.setText(free_money);
			
			message = this.getIntent().getStringExtra("message");
			kcxxfwf.setText(message);
			
			zidong_zonge = this.getIntent().getStringExtra("zidong_zonge");
			// The total gets a ¥ prefix; the freight and fee rows above are shown exactly as
			// received.
			hj.setText("¥"+zidong_zonge);
			
			// Order id kept only for the grab requests; it is not displayed.
			id = this.getIntent().getStringExtra("id");
			
			truck_type = this.getIntent().getStringExtra("truck_type");
			trucktype.setText(truck_type);
			
			userType = this.getIntent().getStringExtra("userType");
			// Only company users see the rows for choosing a car and a driver.
			if(userType.equals("1")){
				ll_company.setVisibility(View.GONE);
			}else if(userType.equals("2")){
				ll_company.setVisibility(View.VISIBLE);
			}
			
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			
			back.setVisibility(View.VISIBLE);
			head.setText("货源详情");
			back.setOnClickListener(this);
			rl_car.setOnClickListener(this);
			rl_driver.setOnClickListener(this);
			commit.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
        // On the first back press, without key repeat, the activity finishes; the event is still
        // passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode. Result 1 fills the car name and carid,
		// and result 2 fills the driver name and driverid. Any other code keeps the earlier
		// choice.
		if(resultCode==1){
			cars.setText(data.getStringExtra("carname"));
			carid = data.getStringExtra("carid");
		}else if(resultCode==2){
			driver.setText(data.getStringExtra("drivername"));
			driverid = data.getStringExtra("driverid");
		}
	}
	
	/**
	 * 个人抢单
	 */
	public void personalqd()
	{
		// A new loading dialog is stored in the dialog field on each call, and both listeners
		// cancel that field.
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		// Sends the logged-in user id and the order id read from the "id" extra.
		dataGetter.qiangdan(BaseApplication.getInstance().getUserid(), id, new Response.Listener<SoftBean>() {

			@Override
			public void onResponse(SoftBean response) {
				// A null response only closes the dialog. If succ is 1, it opens QDOKActivity with
				// the order number, shows the server's info text and finishes this screen. Any
				// other succ shows the info text and stays, so the user can try again.
				if(response!=null){
					if(response.succ==1){
						Intent intent = new Intent();
						intent.setClass(context, QDOKActivity.class);
						intent.putExtra("orderno",order_no);
						startActivity(intent);
						
						Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						
						ZXHYActivity.this.finish();
					}else{
						Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
					}
				}
				dialog.cancel();
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Every Volley error is reported as having no network, whatever its cause.
				Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
			
		});
	}
	
	/*
	 * 企业抢单
	 */
	public void companyqd()
	{
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		// Same flow as personalqd, but carid and driverid from onActivityResult are added to the
		// request.
		dataGetter.qiangdan(BaseApplication.getInstance().getUserid(), id, carid, driverid, new Response.Listener<SoftBean>() {

			@Override
			public void onResponse(SoftBean response) {
				if(response!=null){
					if(response.succ==1){
						Intent intent = new Intent();
						intent.setClass(context, QDOKActivity.class);
						intent.putExtra("orderno",order_no);
						startActivity(intent);
						
						Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						
						ZXHYActivity.this.finish();
					}else{
						Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
					}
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
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.commit:
			// Dispatches by user type; values other than "1" and "2" do nothing.
			if(userType.equals("1")){
				personalqd();
			}else if(userType.equals("2")){
				companyqd();
			}
			break;
		case R.id.rl_car:
			intent.setClass(context, CompanyCar.class);
			// The request code is not checked when the result returns; the result code decides
			// which field is filled.
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_driver:
			intent.setClass(context, MyDriverActivity.class);
			// Passes type "xz" to the driver screen; the returned choice is handled in
			// onActivityResult under result code 2.
			intent.putExtra("type", "xz");
			startActivityForResult(intent, 2);
			break;
		}
	}
	
}
