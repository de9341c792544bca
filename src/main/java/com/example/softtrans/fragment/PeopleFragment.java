/*
 * Routes each profile row tap to another screen, some of them only after a server request. On
 * every resume the fragment re-reads the login flag, and when the user is logged in it reloads the
 * user record through getUserInfo. That method copies the record's fields into this fragment, and
 * the fields are later passed as intent extras or compared in onClick. Context comes from
 * onAttach, and a single Intent field is retargeted by each navigating branch.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.model.VerifyStatus;
import com.example.softtrans.ui.AddressActivity;
import com.example.softtrans.ui.ApplySalesPeople;
import com.example.softtrans.ui.CarrierInfoActivity;
import com.example.softtrans.ui.DeliveryActivity;
import com.example.softtrans.ui.FreightRecodeActivity;
import com.example.softtrans.ui.MyCarActivity;
import com.example.softtrans.ui.MyDriverActivity;
import com.example.softtrans.ui.PlanTripActivity;
import com.example.softtrans.ui.StatusActivity;
import com.example.softtrans.ui.WebViewActivity;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * Profile tab whose rows depend on the user's is_freighter and userType values, loaded by
 * getUserInfo. Row clicks are handled only once userInfoReady is set.
 */
public class PeopleFragment extends Fragment implements View.OnClickListener{
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is already
	 * assigned when onCreateView passes it to DataGetter.getInstance.
	 */
	Context context;
	/**
	 * Shared by every branch of onClick; each branch that navigates calls setClass first, so the
	 * target screen is chosen on each tap.
	 */
	Intent intent = new Intent();
	DataGetter dataGetter;
	Dialog dialog;
	/**
	 * Login flag from BaseApplication, re-read in onCreateView and onResume; the value 1 is what
	 * the freight-record and apply branches check before acting.
	 */
	private int islogin;
	/**
	 * Copied from the user record in getUserInfo and null until a successful response arrives; the
	 * code compares them against the strings "1" and "2".
	 */
	private String is_certificate,is_freighter;
	private View  ll_islogin,ll_islogins;
	private View  rl_applysalesinfo,rl_car,rl_applysales,ll_delivery,rl_freight,rl_driver,rl_fhnotice,rl_lhnotice,rl_aboutfreight;
	/**
	 * Captured in getUserInfo. Apart from userType (rl_car) and head_photo (carrier info), these
	 * fields are only read when forwarded as extras to ApplySalesPeople.
	 */
	private String userType,rname,province_city,cardNO,head_photo,shuiwu_no,shuiwu_photo,card_photo_hand,card_photo,card_photo_reverse,province_city_code;
	private View   v1,v2;
	/**
	 * False while a user-info request is pending or has not yet succeeded; set true by a
	 * successful getUserInfo response, or by onResume when the user is logged out.
	 */
	private boolean userInfoReady = false;
	private SoftBean userInfo;
	private View plantrip,tripline;
	private View rl_recharge;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.peoplefragment, container, false);
		dataGetter =DataGetter.getInstance(context);
		islogin=BaseApplication.getInstance().getIslogin();
		initView(view);
		return view;
	}

	/**
	 * Looks up every row and divider and registers this fragment as click listener on the eleven
	 * tappable rows; v1, v2, tripline and the two login blocks only have their visibility changed.
	 */
	private void initView(View view) {
		try {
			v1=view.findViewById(R.id.v1);
			v2=view.findViewById(R.id.v2);
			plantrip= view.findViewById(R.id.plantrip);
			rl_fhnotice= view.findViewById(R.id.rl_fhnotice);
			rl_lhnotice= view.findViewById(R.id.rl_lhnotice);
			rl_aboutfreight= view.findViewById(R.id.rl_aboutfreight);
			ll_islogin= view.findViewById(R.id.ll_islogin);
			ll_islogins= view.findViewById(R.id.ll_islogins);
			rl_driver= view.findViewById(R.id.rl_driver);
			rl_car= view.findViewById(R.id.rl_car);
			rl_applysales= view.findViewById(R.id.rl_applysales);
			rl_applysalesinfo= view.findViewById(R.id.rl_applysalesinfo);
			rl_recharge= view.findViewById(R.id.rl_recharge);
			ll_delivery=view.findViewById(R.id.ll_delivery);
			rl_freight=view.findViewById(R.id.rl_freight);
			tripline= view.findViewById(R.id.tripline);
			plantrip.setOnClickListener(this);
			rl_applysales.setOnClickListener(this);
			rl_driver.setOnClickListener(this);
			rl_applysalesinfo.setOnClickListener(this);
			rl_car.setOnClickListener(this);
			ll_delivery.setOnClickListener(this);
			rl_freight.setOnClickListener(this);
			rl_recharge.setOnClickListener(this);
			rl_aboutfreight.setOnClickListener(this);
			rl_fhnotice.setOnClickListener(this);
			rl_lhnotice.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	@Override
	public void onResume() {
		// Runs on each return to the tab, so a login or logout done on another screen is picked up
		// before the next tap.
		dataGetter = DataGetter.getInstance(context);
		islogin = BaseApplication.getInstance().getIslogin();
		if(islogin==1){
			// clicks wait for this user's info again
			userInfoReady = false;
			getUserInfo();
		}else {
			// Logged out: both login-only blocks are hidden, and userInfoReady lets clicks go
			// straight to the switch without fetching user info.
			ll_islogin.setVisibility(View.GONE);
			ll_islogins.setVisibility(View.GONE);
			userInfoReady = true;
		}

		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// A tap for which TimeUnixUtils.isFastClick returns true is ignored entirely, before any
		// request or navigation.
		if (TimeUnixUtils.isFastClick()) {
			return;
		}
		// While user info is not ready, a tap on any row only starts getUserInfo; the row's own
		// action runs on a later tap, after the response has set userInfoReady.
		if(!userInfoReady){
			getUserInfo();
		}else {
			switch (v.getId()) {
				case R.id.rl_recharge:
					intent.setClass(context, AddressActivity.class);
					intent.putExtra("type","myaddress");
					startActivity(intent);
					break;
				case R.id.ll_delivery://我的订单
					dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
					dialog.show();
					// The order list is requested only to learn whether it succeeds.
					// DeliveryActivity opens either way, with is_order "1" when succ is 1 and "0"
					// otherwise, including a null response. A network error shows a toast and
					// opens nothing.
					dataGetter.myorder_list(BaseApplication.getInstance().getUserid(),0,0,"","","", new Response.Listener<SoftList>() {
						@Override
						public void onResponse(SoftList response) {
							if(response!=null && response.succ==1){
								intent.putExtra("is_order","1");
							}else {
								intent.putExtra("is_order", "0");
							}
							intent.setClass(context,DeliveryActivity.class);
							context.startActivity(intent);
							dialog.cancel();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context,context.getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
					break;
				case R.id.rl_fhnotice:
					intent.setClass(context,WebViewActivity.class);
					intent.putExtra("type","fh");
					startActivity(intent);
					break;
				case R.id.rl_lhnotice:
					intent.setClass(context,WebViewActivity.class);
					intent.putExtra("type","lh");
					startActivity(intent);
					break;
				case R.id.rl_aboutfreight:
					intent.setClass(context,WebViewActivity.class);
					intent.putExtra("type","about");
					startActivity(intent);
					break;
				case R.id.rl_freight://接单记录
					// Logged-out users get no reaction. Logged-in users whose status is not "1"
					// get a toast. Freighters get the same succ-to-is_order mapping as the order
					// list before FreightRecodeActivity opens.
					if (islogin == 1) {
						if (is_freighter.equals("1")) {
							dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
							dialog.show();
							dataGetter.myqiangdan(BaseApplication.getInstance().getUserid(), 0, 0, "", "", "", new Response.Listener<SoftList>() {
								@Override
								public void onResponse(SoftList response) {
									if (response != null && response.succ == 1) {
										intent.putExtra("is_order", "1");
									} else {
										intent.putExtra("is_order", "0");
									}
									intent.setClass(context, FreightRecodeActivity.class);
									context.startActivity(intent);
									dialog.cancel();
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(context, context.getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
							});
						}else {
							Toast.makeText(context, "您还不是揽货人，没有记录",Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case R.id.rl_applysalesinfo:
					// Status "2" opens StatusActivity directly. Status "1" first loads the carrier
					// record and copies its fields into extras for CarrierInfoActivity. Any other
					// value does nothing, and no loading dialog is shown for this request.
					if (is_freighter.equals("2")) {
						intent.setClass(context, StatusActivity.class);
						intent.putExtra("type", "applysales");
						startActivity(intent);
					}else if(is_freighter.equals("1")){
						dataGetter.freight(BaseApplication.getInstance().getUserid(), new Response.Listener<SoftData>() {
							@Override
							public void onResponse(SoftData response) {
								if (response!=null&&response.succ==1){
									SoftBean bean = response.getData();
									intent.setClass(context, CarrierInfoActivity.class);
									// head_photo is the value stored by the last successful
									// getUserInfo, not a field of this freight response.
									intent.putExtra("head_photo", head_photo);
									intent.putExtra("p_comment", bean.getP_comment());
									intent.putExtra("m_comment", bean.getM_comment());
									intent.putExtra("n_comment", bean.getN_comment());
									intent.putExtra("realname", bean.getRealname());
									intent.putExtra("car_id", bean.getCar_id());
									intent.putExtra("zrx_cehckstatus", bean.getZrx_cehckstatus());
									intent.putExtra("zrx_no", bean.getZrx_no());
									intent.putExtra("end_time", bean.getEnd_time());
									intent.putExtra("zrx_img", bean.getZrx_img());
									intent.putExtra("hg_no", bean.getHg_no());
									intent.putExtra("hg_checkstatus", bean.getHg_checkstatus());
									intent.putExtra("hg_img", bean.getHg_img());
									intent.putExtra("self_introduce", bean.getSelf_introduce());
									intent.putExtra("first_image", bean.getFirst_image());
									intent.putExtra("second_image", bean.getSecond_image());
									intent.putExtra("third_image", bean.getThird_image());
									context.startActivity(intent);
								}else if (response != null) {
									Toast.makeText(context, response.info,Toast.LENGTH_SHORT).show();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(context, context.getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
							}
						});
					}
					break;
				case R.id.rl_applysales://申请揽货人
					if (islogin == 1) {
						// is_certificate "2" blocks the application with a toast before the
						// freighter status or the local record is looked at.
						if(is_certificate.equals("2")){
							Toast.makeText(context, "实名认证过程中不能申请揽货人", Toast.LENGTH_SHORT).show();
						}else {
							if (is_freighter.equals("1")||is_freighter.equals("2")){
							}
							else {
								// The local database record of a pending application decides the
								// path. Status 1 shows the uploading message. Status 2 removes the
								// record and reloads user info. Any other status removes it and
								// opens ApplySalesPeople, prefilled with the stored profile
								// fields.
								VerifyStatus applicationStatus = BaseApplication.getInstance().getDB().queryAddApplicationStatus();
								if(applicationStatus.getStatus() == 1){
									Toast.makeText(context, getString(R.string.uploading_files), Toast.LENGTH_SHORT).show();
								}else if(applicationStatus.getStatus() == 2){
									BaseApplication.getInstance().getDB().deleteAddApplication();
									getUserInfo();
								}else{
									BaseApplication.getInstance().getDB().deleteAddApplication();
									intent.setClass(context, ApplySalesPeople.class);
									intent.putExtra("userType", userType);
									intent.putExtra("rname", rname);
									intent.putExtra("type", "1");
									intent.putExtra("province_city", province_city);
									intent.putExtra("cardNO", cardNO);
									intent.putExtra("is_freighter", is_freighter);
									intent.putExtra("card_photo_hand", card_photo_hand);
									intent.putExtra("card_photo", card_photo);
									intent.putExtra("card_photo_reverse", card_photo_reverse);
									intent.putExtra("is_certificate", is_certificate);
									intent.putExtra("shuiwu_photo", shuiwu_photo);
									intent.putExtra("shuiwu_no", shuiwu_no);
									intent.putExtra("province_city_code", province_city_code);
									startActivity(intent);
								}

							}
						}
					}
					break;
				case R.id.rl_car://我的车辆
					intent.setClass(context, MyCarActivity.class);
					intent.putExtra("usertype", userType);
					startActivity(intent);
					break;
				case R.id.rl_driver://我的司机
					intent.setClass(context, MyDriverActivity.class);
					intent.putExtra("type","ck");
					startActivity(intent);
					break;
				case R.id.plantrip:
					intent.setClass(context, PlanTripActivity.class);
					startActivity(intent);
					break;
			}
		}
	}
	@Override  
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	 /**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// The loading dialog is cancelled in both listeners, so it closes on success, on a failed
		// response and on a network error.
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		try {
			dataGetter.myselfInfo(BaseApplication.getInstance().getUserid(), new Response.Listener<SoftData>() {
				@Override
				public void onResponse(SoftData response) {
					// Only succ 1 marks the info ready. A non-null response with another succ
					// shows its info text and leaves userInfoReady false, so the next tap fetches
					// again.
					if (response!=null && response.succ==1){
						userInfoReady = true;
						userInfo = response.getData();
						is_certificate = userInfo.getIs_certificate();
						is_freighter = userInfo.getIs_freighter();
						// Status "1" or "2" swaps the apply row for the apply-info row, and only
						// "1" shows the trip-planning rows; for example, "2" shows
						// rl_applysalesinfo but hides plantrip and tripline.
						if (is_freighter.equals("1")||is_freighter.equals("2")){
							rl_applysales.setVisibility(View.GONE);
							rl_applysalesinfo.setVisibility(View.VISIBLE);
						}else {
							rl_applysales.setVisibility(View.VISIBLE);
							rl_applysalesinfo.setVisibility(View.GONE);
						}
						if(is_freighter.equals("1")){
							plantrip.setVisibility(View.VISIBLE);
							tripline.setVisibility(View.VISIBLE);
						}else {
							tripline.setVisibility(View.GONE);
							plantrip.setVisibility(View.GONE);
						}
						userType = userInfo.getUserType();
						// Vehicle rows need status "1". With userType "2", the driver row, the car
						// row and both dividers show. With any other userType, only the car row
						// and v1 show. A non-freighter sees none of the four.
						if(is_freighter.equals("1")){
							if(userType.equals("2"))
							{
								v1.setVisibility(View.VISIBLE);
								v2.setVisibility(View.VISIBLE);
								rl_driver.setVisibility(View.VISIBLE);
								rl_car.setVisibility(View.VISIBLE);
							}else {
								rl_driver.setVisibility(View.GONE);
								rl_car.setVisibility(View.VISIBLE);
								v1.setVisibility(View.VISIBLE);
								v2.setVisibility(View.GONE);
							}
						}else {
							rl_driver.setVisibility(View.GONE);
							rl_car.setVisibility(View.GONE);
							v1.setVisibility(View.GONE);
							v2.setVisibility(View.GONE);
						}
						// These values are kept for the apply and carrier-info extras that onClick
						// builds later.
						head_photo = userInfo.getHead_photo();
						shuiwu_no = userInfo.getShuiwu_no();
						shuiwu_photo = userInfo.getShuiwu_photo();
						card_photo_hand = userInfo.getCard_photo_hand();
						card_photo = userInfo.getCard_photo();
						card_photo_reverse = userInfo.getCard_photo_reverse();
						province_city = userInfo.getProvince_city();
						cardNO = userInfo.getCardNO();
						rname = userInfo.getRealname();
						province_city_code = userInfo.getProvince_city_code();
					}else if (response != null) {
						Toast.makeText(context, response.info,Toast.LENGTH_SHORT).show();
					}
					dialog.cancel();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, context.getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
		}catch (Exception e){
		}
	}

}
