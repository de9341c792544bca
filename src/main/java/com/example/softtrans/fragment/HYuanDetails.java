/*
 * Shows one freight order's details from the fragment arguments and lets the user grab the order.
 * onCreateView copies each argument into a field, turns code values into display labels, and
 * reveals the car-and-driver picker area for enterprise freighters. A commit click shows a loading
 * dialog, waits on a worker thread, and posts a code to mHandler, which calls personalqd or
 * companyqd or shows a refusal. The picker screens return the chosen car and driver through
 * onActivityResult, and companyqd submits only when both are set. A successful grab opens
 * QDOKActivity and asks the host activity to close through onFragmentClose.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.CompanyCar;
import com.example.softtrans.ui.MyDriverActivity;
import com.example.softtrans.ui.QDOKActivity;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.List;

/**
 * Title:HYuanDetails
 * Description:货源详情页面
 */
public class HYuanDetails extends Fragment implements View.OnClickListener{
	//布局内控件
	private TextView orderno,js,qysj,qycl,thsj,thdz,sdsj,shdz,ystype,cartype,hwzl,tj,bxfy,yf,
	xxfwf,hj,sysm,sfsmth,sfpssm,sfhgjg,frbdismoney,fpyq,paymentfrb;
	//订单编号,件数,备注,提货时间,提货地址,收货时间,收货地址,货物类别,体积,保险费用,运费,信息服务费用,合计
	Context context;
	//提交按钮
	private Button commit;
	//数据请求
	DataGetter dataGetter;
	//抢单时的加载框
	Dialog dialog;
	AlertDialog.Builder builder;
	List<SoftBean> clist;
	List<SoftBean> dlist;
	//如果是企业货代，订单详情底下显示选择承运车辆及司机
	private View ll_comp,ll_sfsmth,ll_sfpssm;
	/**
	 * Both stay empty until onCreateView reads them from the arguments, and the worker thread in
	 * onClick compares them against "1" and "2" to choose the grab path.
	 */
	private String userType="";
	private String is_freighter="";
	//控件值需要用到的变量
	private String fapiao_type="",is_supervise="",truck_type="",goods_num="",id="",order_no="",goodstype="",
			insurance="",free_money="",message="",tihuo_address="",tihuo_contactman="",tihuo_tel="",
			tihuo_detailaddress="",tihuo_time="",rece_time="",rece_address="",rece_detailaddress="",
			zidong_zonge="",weight="",volun="",other="",rece_man="",rece_tel="",is_tihuo="",is_paisong="",
			transport_type="",deal_status="",order_status="",qiangdan_status="",payment_frb="",frb_dismoney="";
	/**
	 * The host activity implements this interface, and both grab methods call it after a
	 * successful grab so the activity can close.
	 */
	public interface onFragmentClose{
		public void onCloseActivity();
	}
	/**
	 * Set in onAttach, and it stays null when the host activity does not implement
	 * onFragmentClose.
	 */
	onFragmentClose close;
	/**
	 * Both picker launches in onClick share this Intent, and each setClass call replaces its
	 * target before the launch.
	 */
	Intent intent=new Intent();
	//指定承运司机id和承运车辆id
	private String driverid="",carid="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onAttach runs before onCreateView and sets context there, so DataGetter below receives
		// the host activity.
		View view = inflater.inflate(R.layout.hyuandetails, container, false);
		
		//初始化datagetter
		dataGetter=DataGetter.getInstance(context);
		//企业货代选择车辆及司机区域
		ll_comp=view.findViewById(R.id.ll_comp);
		orderno=(TextView)view.findViewById(R.id.orderno);
		js=(TextView)view.findViewById(R.id.js);
		commit=(Button)view.findViewById(R.id.commit);
		qysj=(TextView)view.findViewById(R.id.qysj);
		qycl=(TextView)view.findViewById(R.id.qycl);
		ll_sfsmth=view.findViewById(R.id.ll_sfsmth);
		ll_sfpssm=view.findViewById(R.id.ll_sfpssm);
		sfhgjg=(TextView)view.findViewById(R.id.sfhgjg);
		//用于获取传过来数据
		Bundle bundle=getArguments();
		//件数
		goods_num=bundle.getString("goods_num");
		js.setText(goods_num);
		//订单编号
		order_no=bundle.getString("order_no");
		orderno.setText(order_no);
		//id
		id=bundle.getString("id");
		
		order_status=bundle.getString("order_status");
		qiangdan_status=bundle.getString("qiangdan_status");
		deal_status=bundle.getString("deal_status");
		payment_frb=bundle.getString("payment_frb");
		frb_dismoney=bundle.getString("frb_dismoney");
		is_supervise=bundle.getString("is_supervise");
		// The 0/1 code becomes 否/是 before display, and any other value is shown as received. The
		// key must be present, since equals is called on the value.
		if(is_supervise.equals("0")){
			is_supervise="否";
		}else if(is_supervise.equals("1")){
			is_supervise="是";
		}
		sfhgjg.setText(is_supervise);
		//运输方式
		transport_type=bundle.getString("transport_type");
		// Transport type 1 shows the door-pickup and door-delivery rows and type 2 hides them. Any
		// other code leaves those rows as the layout sets them and displays the raw code.
		if(transport_type.equals("1")){
			transport_type="零担";
			ll_sfpssm.setVisibility(View.VISIBLE);
			ll_sfsmth.setVisibility(View.VISIBLE);
		}else if(transport_type.equals("2")){
			transport_type="包车";
			ll_sfpssm.setVisibility(View.GONE);
			ll_sfsmth.setVisibility(View.GONE);
		}
		ystype=(TextView)view.findViewById(R.id.ystype);
		ystype.setText(transport_type);
		//cartype
		truck_type=bundle.getString("truck_type");
		cartype=(TextView)view.findViewById(R.id.cartype);
		cartype.setText(truck_type);
		//提货时间
		tihuo_time=bundle.getString("tihuo_time");
		thsj=(TextView)view.findViewById(R.id.thsj);
		// A value of "0" or empty leaves the field blank, and any other value is formatted by
		// TimeUnixUtils.getTime. For example, tihuo_time "0" shows nothing.
		if(!tihuo_time.equals("0")&&!tihuo_time.equals("")){
			thsj.setText(TimeUnixUtils.getTime(tihuo_time));
		}
		tihuo_address=bundle.getString("tihuo_address");
		tihuo_detailaddress=bundle.getString("tihuo_detailaddress");
		//提货地点
		thdz=(TextView)view.findViewById(R.id.thdz);
		// The region and the detail address are joined with no separator between them.
		thdz.setText(tihuo_address+tihuo_detailaddress);
		//是否上门提货
		is_tihuo=bundle.getString("is_tihuo");
		// Same 1/0 to 是/否 mapping as the supervision flag, and other values are kept as received.
		if(is_tihuo.equals("1")){
			is_tihuo="是";
		}else if(is_tihuo.equals("0")){
			is_tihuo="否";
		}
		sfsmth=(TextView)view.findViewById(R.id.sfsmth);
		sfsmth.setText(is_tihuo);
		
		//是否配送上门
		is_paisong=bundle.getString("is_paisong");
		if(is_paisong.equals("1")){
			is_paisong="是";
		}else if(is_paisong.equals("0")){
			is_paisong="否";
		}
		sfpssm=(TextView)view.findViewById(R.id.sfpssm);
		sfpssm.setText(is_paisong);
		//送达时间
		rece_time=bundle.getString("rece_time");
		sdsj=(TextView)view.findViewById(R.id.sdsj);
		// Same blank-on-"0"-or-empty rule as the pickup time.
		if(!rece_time.equals("0")&&!rece_time.equals("")){
			sdsj.setText(TimeUnixUtils.getTime(rece_time));
		}
		
		rece_address=bundle.getString("rece_address");
		rece_detailaddress=bundle.getString("rece_detailaddress");
		//收货地点
		shdz=(TextView)view.findViewById(R.id.shdz);
		shdz.setText(rece_address+rece_detailaddress);
		//货物类别
		goodstype=bundle.getString("goodstype");
		hwzl=(TextView)view.findViewById(R.id.hwzl);
		hwzl.setText(goodstype);
		//体积
		volun=bundle.getString("volun");
		tj=(TextView)view.findViewById(R.id.tj);
		tj.setText(volun);
		//发票要求
		fapiao_type=bundle.getString("fapiao_type");
		// Codes 0, 1 and 2 map to the three invoice labels, and any other code stays as given.
		if(fapiao_type.equals("0")){
			fapiao_type="无";
		}else if(fapiao_type.equals("1")){
			fapiao_type="6%普通发票";
		}else if(fapiao_type.equals("2")){
			fapiao_type="6%增值税发票";
		}
		insurance=bundle.getString("insurance");
		//保险
		bxfy=(TextView)view.findViewById(R.id.bxfy);
		bxfy.setText(insurance);
		free_money=bundle.getString("free_money");
		//运费
		yf=(TextView)view.findViewById(R.id.yf);
		yf.setText(free_money);
		message=bundle.getString("message");
		//信息服务费用
		xxfwf=(TextView)view.findViewById(R.id.xxfwf);
		xxfwf.setText(message);
		zidong_zonge=bundle.getString("zidong_zonge");
		//合计
		hj=(TextView)view.findViewById(R.id.hj);
		hj.setText(zidong_zonge);
		other=bundle.getString("other");
		//备注
		sysm=(TextView)view.findViewById(R.id.sysm);
		sysm.setText(other);
		//是否是货代字段，如果是货代，底下显示“拣选车及司机”
		is_freighter=bundle.getString("is_freighter");
		//判断用户身份和是否是货代
		userType=bundle.getString("userType");
		// Only an enterprise user (type 2) who is also a freighter sees the car and driver picker.
		// For example, userType 1 with is_freighter 1 leaves the area as the layout sets it, and
		// that user's grab goes through personalqd.
		if(userType.equals("2")&&is_freighter.equals("1")){//如果是企业用户和货代
			ll_comp.setVisibility(View.VISIBLE);
		}
		// All three clicks go to onClick, which switches on the view id.
		commit.setOnClickListener(this);
		qysj.setOnClickListener(this);
		qycl.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Title:HYuanDetails
	 * Description:个人确定抢单
	 */
	public void personalqd(){
		// Sends the grab request for the logged-in user and this order id. On succ 1 it opens
		// QDOKActivity with the order number, shows the server's info text and closes the host. On
		// any other succ value it only shows the info text, and a null response shows nothing.
		// Every path, including a network error, cancels the loading dialog that onClick created,
		// so this method must run only after a commit click.
		dataGetter.qiangdan(BaseApplication.getInstance().getUserid(), id, 
				new Response.Listener<SoftBean>() {
				@Override
				public void onResponse(SoftBean response) {
					if(response!=null){
						if(response.succ==1){
							Intent intent=new Intent();
							intent.setClass(context, QDOKActivity.class);
							intent.putExtra("orderno", order_no);
							startActivity(intent);
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							close.onCloseActivity();
						}else{
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						}
					}
					dialog.cancel();
				}
			},new Response.ErrorListener() {	
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
	}
	/**
	 * Title:HYuanDetails
	 * Description:企业确定抢单
	 */
	public void companyqd(){
		// The driver is checked before the car, so with neither chosen only 请选择司机 appears. Either
		// failed check cancels the loading dialog without contacting the server.
		if(driverid.equals("")){
			Toast.makeText(context, "请选择司机", Toast.LENGTH_SHORT).show();
			dialog.cancel();
		}else if(carid.equals("")){
			Toast.makeText(context, "请选择车辆", Toast.LENGTH_SHORT).show();
			dialog.cancel();
		}else{
			// This overload also sends the chosen car and driver ids, and its response handling
			// matches personalqd.
			dataGetter.qiangdan(BaseApplication.getInstance().getUserid(), id,carid,driverid, 
					new Response.Listener<SoftBean>() {
					@Override
					public void onResponse(SoftBean response) {
						if(response!=null){
							if(response.succ==1){
								Intent intent=new Intent();
								intent.setClass(context, QDOKActivity.class);
								intent.putExtra("orderno", order_no);
								startActivity(intent);
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
								close.onCloseActivity();
							}else{
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							}
						}
						dialog.cancel();
					}
				},new Response.ErrorListener() {	
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is assigned before the cast, so it is set even when the cast fails. The
		// exception is swallowed, and close stays null in that case.
		try {
			context=activity;
			close = (onFragmentClose) activity;
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode. The car picker is expected to return 1 with
		// carname and carid, and the driver picker 2 with drivername and driverid. Any other
		// result, such as a cancel, changes nothing.
		if(resultCode==1){
			qycl.setText(data.getStringExtra("carname"));
			carid=data.getStringExtra("carid");
		}else if(resultCode==2){
			qysj.setText(data.getStringExtra("drivername"));
			driverid=data.getStringExtra("driverid");
		}
	}
	@Override
	public void onClick(View v) {
		// Clicks that TimeUnixUtils.isFastClick flags are ignored entirely.
		if(!TimeUnixUtils.isFastClick()){
			switch(v.getId()){
			//点击抢单按钮
			case R.id.commit:
				//显示正在抢单...
				dialog=MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
				dialog.show();
				// The worker waits 2000 ms and then picks a code from the user type: 1 for a
				// personal freighter, 2 for an enterprise freighter, 3 otherwise. For example,
				// userType 2 with is_freighter 0 gives 3. The code goes through mHandler so that
				// the request and the toasts run on the handler's thread. If the sleep throws, no
				// message is sent.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							Message message=new Message();
							//判断用户类型
							if(userType.equals("1")&&is_freighter.equals("1")){//如果是个人用户
								//个人抢单
								message.what=1;	
							}else if(userType.equals("2")&&is_freighter.equals("1")){//如果是企业用户
								//企业抢单
								message.what=2;
							}else{//否则不能抢单
								//提示无法抢单
								message.what=3;
							}
							mHandler.sendMessage(message);
						} catch (Exception e) {
						}
					}
				}).start();
				break;
			//选择企业司机
			case R.id.qysj:
				intent.setClass(context, MyDriverActivity.class);
				intent.putExtra("type", "xz");
				// Request code 2 here and 1 for the car picker, but onActivityResult decides by
				// the result code.
				startActivityForResult(intent,2);
				break;
			//拣选车辆
			case R.id.qycl:
				intent.setClass(context, CompanyCar.class);
				startActivityForResult(intent,1);
				break;
			}
		}
	}
	/**
	 * Title:HYuanDetails
	 * Description:根据用户类型处理抢单
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message message){
			switch(message.what){
			//个人抢单
			case 1:
				personalqd();
				break;
			//企业抢单
			case 2:
				companyqd();
				break;
			//提示无法抢单
			case 3:
				// For a non-freighter, case 3 only shows the notice and cancels the dialog, and no
				// request is sent.
				Toast.makeText(context, "您当前还不是揽货人不能抢单，请在个人页面申请揽货人", Toast.LENGTH_SHORT).show();
				dialog.cancel();
				break;
			}
		}
	};
}
