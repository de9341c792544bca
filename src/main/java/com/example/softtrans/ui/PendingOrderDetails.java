/*
 * Shows one order's details built entirely from Intent extras supplied by the caller, with no
 * request of its own to load them. initView copies each extra into its view, turns coded values
 * ("0"/"1" flags, status codes, transport types) into display labels, and hides the rows that do
 * not apply to the transport type. Payment status decides whether the cancel button is shown.
 * Pressing it sends DataGetter.ordercancel with the user id from BaseApplication and the order id
 * from the "id" extra, and a loading dialog stays up until either callback runs.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

public class PendingOrderDetails extends BaseActivity implements View.OnClickListener {
	private Button ordercancel;
	private TextView payment_type,trucktype, cartype,ystype,hwzl,sfhgjg,mz,js,tj,
	pay_status, order_status, awb, ordertime,smjz,bxfy,hj,thsj,thdz,thlxr,thlxdh,
	sfsmth,shdz,sdsj,shlxr,shlxdh,sfpssm,yf,xxfwf,zsfrb,sysm;
	private ImageView back;
	private TextView head;
	/**
	 * orderid is kept for the cancel request; the other strings first hold a raw extra and are
	 * then overwritten with the label that is displayed.
	 */
	private String orderid,paystatus,orderstatus,transport_type,sdtime,thtime,goods_num,is_supervise,is_tihuo,is_paisong;
	private View ll_cartype,ll_sfpssm,ll_sfsmth,ll_trucktype;
	Context context;
	DataGetter dataGetter;
	Dialog dialog;
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.pendingorderdetails);
	context = this;
	// The DataGetter instance is used only by the cancel request in onClick.
	dataGetter = DataGetter.getInstance(context);
	initView();
	
}
	private void initView() {
	// The equals checks below need their extras to be present; a null one throws into the catch at
	// the end, which skips every later step, including attaching the click listeners.
	try{
	// The order id sent when cancelling comes only from this extra.
	orderid=this.getIntent().getStringExtra("id");
	ordercancel=(Button)this.findViewById(R.id.ordercancel);
	
	payment_type=(TextView)this.findViewById(R.id.payment_type);
	payment_type.setText(this.getIntent().getStringExtra("payment_type"));
	//付款方式
	
	ll_sfsmth =this.findViewById(R.id.ll_sfsmth);
	ll_sfpssm =this.findViewById(R.id.ll_sfpssm);
	ll_cartype =this.findViewById(R.id.ll_cartype);
	ll_trucktype =this.findViewById(R.id.ll_trucktype);
	//运输类型卡车类型
	
	trucktype=(TextView)this.findViewById(R.id.trucktype);
	trucktype.setText(this.getIntent().getStringExtra("truck_type"));
	
	//件数
	goods_num=this.getIntent().getStringExtra("goods_num");
	js=(TextView)this.findViewById(R.id.js);
	js.setText(goods_num);
	//是否海关监管
	sfhgjg=(TextView)this.findViewById(R.id.sfhgjg);
	is_supervise=this.getIntent().getStringExtra("is_supervise");
	// Only "0" and "1" are turned into labels; any other code is shown exactly as received.
	if(is_supervise.equals("0")){
		is_supervise="否";
	}else if(is_supervise.equals("1")){
		is_supervise="是";
	}
	sfhgjg.setText(is_supervise);
	
	//申报价值(元)
	smjz=(TextView)this.findViewById(R.id.smjz);
	//保险费用(元)
	bxfy=(TextView)this.findViewById(R.id.bxfy);
	smjz.setText(this.getIntent().getStringExtra("declare_money"));
	bxfy.setText(this.getIntent().getStringExtra("insurance"));
	
	//合计
	hj=(TextView)this.findViewById(R.id.hj);
	
	hj.setText("¥"+this.getIntent().getStringExtra("zidong_zonge"));
	
	//付款状态和订单状态
	pay_status = (TextView) this.findViewById(R.id.pay_status);
	order_status = (TextView) this.findViewById(R.id.order_status);
	paystatus = this.getIntent().getStringExtra("pay_status");
	orderstatus = this.getIntent().getStringExtra("order_status");
	// Payment status controls cancelling: "0" (unpaid) shows the cancel button and "1" (paid)
	// hides it; any other value leaves the visibility set in the layout.
	if (paystatus.equals("0")) {
	pay_status.setText("未付款");
	ordercancel.setVisibility(View.VISIBLE);
	} else if (paystatus.equals("1")) {
	pay_status.setText("已付款");
	ordercancel.setVisibility(View.GONE);
	}
	// Order status codes "0" to "4" become the five stage labels; an unknown code is shown as the
	// raw string.
	if (orderstatus.equals("0")) {
	orderstatus = "待处理";
	} else if (orderstatus.equals("1")) {
	orderstatus = "提货中";
	} else if (orderstatus.equals("2")) {
	orderstatus = "已提货";
	} else if (orderstatus.equals("3")) {
	orderstatus = "已签收";
	} else if (orderstatus.equals("4")) {
	orderstatus = "已销单";
	}
	order_status.setText(orderstatus);
	
	//运单号
	awb = (TextView) this.findViewById(R.id.awb);
	awb.setText(this.getIntent().getStringExtra("order_no"));
	
	//下单时间
	ordertime = (TextView) this.findViewById(R.id.ordertime);
	// The order time extra is formatted by TimeUnixUtils.getTime before it is displayed.
	ordertime.setText(TimeUnixUtils.getTime(this.getIntent().getStringExtra("order_time")));
	
	//运费
	yf=(TextView)this.findViewById(R.id.yf);
	yf.setText(this.getIntent().getStringExtra("free_money"));
	
	//信息服务费
	xxfwf=(TextView)this.findViewById(R.id.xxfwf);
	
	xxfwf.setText(this.getIntent().getStringExtra("message"));
	
	//住宿费/人费/包乘费
	zsfrb=(TextView)this.findViewById(R.id.zsfrb);
	
	zsfrb.setText(this.getIntent().getStringExtra("getfrb"));
	
	//税款
	sysm=(TextView)this.findViewById(R.id.sysm);
	
	sysm.setText(this.getIntent().getStringExtra("other"));
	//cartype,ystype
	
	cartype=(TextView)this.findViewById(R.id.cartype);
	ystype=(TextView)this.findViewById(R.id.ystype);
	
	cartype.setText(this.getIntent().getStringExtra("car_type"));
	ystype=(TextView)this.findViewById(R.id.ystype);
	transport_type=this.getIntent().getStringExtra("transport_type");
	// Transport type "1" hides the car type and truck type rows, while "2" and "3" hide the door
	// delivery and door pickup rows; for example, "2" shows its label and removes ll_sfpssm and
	// ll_sfsmth.
	if(transport_type.equals("1")){
		transport_type="零担";
		ll_cartype.setVisibility(View.GONE);
		ll_trucktype.setVisibility(View.GONE);
	}else if(transport_type.equals("2")){
		transport_type="整车";
		ll_sfpssm.setVisibility(View.GONE);
		ll_sfsmth.setVisibility(View.GONE);
	}
	else if(transport_type.equals("3")){
		transport_type="同城";
		ll_sfpssm.setVisibility(View.GONE);
		ll_sfsmth.setVisibility(View.GONE);
	}
	ystype.setText(transport_type);
	
	//货物种类
	hwzl=(TextView)this.findViewById(R.id.hwzl);
	hwzl.setText(this.getIntent().getStringExtra("goodstype"));
	
	//毛重
	mz=(TextView)this.findViewById(R.id.mz);
	mz.setText(this.getIntent().getStringExtra("weight"));
	
	//体积
	tj=(TextView)this.findViewById(R.id.tj);
	tj.setText(this.getIntent().getStringExtra("volun"));
	
	//提货时间
	thsj=(TextView)this.findViewById(R.id.thsj);
	thtime=this.getIntent().getStringExtra("tihuo_time");
	// An empty or "0" pickup time is not formatted, so the field keeps its layout text instead of
	// showing a converted zero timestamp.
	if(!thtime.equals("")&&!thtime.equals("0")){
		thsj.setText(TimeUnixUtils.getTime(thtime));
	}
	
	
	//提货地址
	thdz=(TextView)this.findViewById(R.id.thdz);
	thdz.setText(this.getIntent().getStringExtra("tihuo_address"));
	
	//提货联系人
	thlxr=(TextView)this.findViewById(R.id.thlxr);
	thlxr.setText(this.getIntent().getStringExtra("tihuo_contactman"));
	
	//提货联系电话
	thlxdh=(TextView)this.findViewById(R.id.thlxdh);
	thlxdh.setText(this.getIntent().getStringExtra("tihuo_tel"));
	
	//是否上门提货
	sfsmth=(TextView)this.findViewById(R.id.sfsmth);
	is_tihuo=this.getIntent().getStringExtra("is_tihuo");
	if(is_tihuo.equals("0")){
		is_tihuo="否";
	}else if(is_tihuo.equals("1")){
		is_tihuo="是";
	}
	sfsmth.setText(is_tihuo);
	
	//时段时间
	sdsj=(TextView)this.findViewById(R.id.sdsj);
	sdtime=this.getIntent().getStringExtra("rece_time");
	// Same rule as the pickup time: an empty or "0" value leaves the field unformatted.
	if(!sdtime.equals("")&&!sdtime.equals("0")){
		sdsj.setText(TimeUnixUtils.getTime(sdtime));
	}
	
	//送货地址
	
	shdz=(TextView)this.findViewById(R.id.shdz);
	
	shdz.setText(this.getIntent().getStringExtra("rece_address"));
	
	//收货联系人
	shlxr=(TextView)this.findViewById(R.id.shlxr);
	shlxr.setText(this.getIntent().getStringExtra("rece_man"));
	//收货联系电话
	
	shlxdh=(TextView)this.findViewById(R.id.shlxdh);
	shlxdh.setText(this.getIntent().getStringExtra("rece_tel"));
	
	//是否派送上门
	
	sfpssm=(TextView)this.findViewById(R.id.sfpssm);	
	is_paisong=this.getIntent().getStringExtra("is_paisong");
	if(is_paisong.equals("0")){
		is_paisong="否";
	}else if(is_paisong.equals("1")){
		is_paisong="是";
	}
	sfpssm.setText(is_paisong);
	
	back = (ImageView) this.findViewById(R.id.back);
	head = (TextView) this.findViewById(R.id.head);
	back.setVisibility(View.VISIBLE);
	head.setText("订单详情");
	
	// The listeners are attached last, so they exist only if every earlier step in the try
	// finished.
	back.setOnClickListener(this);
	ordercancel.setOnClickListener(this);
	}catch(Exception e){
		
	}
}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ordercancel:
			// The dialog is kept in a field so that both callbacks can dismiss it.
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			dataGetter.ordercancel(BaseApplication.getInstance().getUserid(), orderid,
					new Response.Listener<SoftBean>() {
						@Override
						public void onResponse(SoftBean response) {
							// succ == 1 means the server accepted the cancel; the server's info
							// text is toasted in either case, and only a success closes the
							// screen.
							if(response!=null&&response.succ==1)
							{
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							finish();
							}
							else
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							// The dialog is dismissed on both branches of the reply.
							dialog.cancel();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Every Volley failure shows the same no-network message, whatever
							// caused it.
							Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
							dialog.cancel();

						}
					});
			break;	
		case R.id.back:
			this.finish();
			break;
		}
		
	}

}
