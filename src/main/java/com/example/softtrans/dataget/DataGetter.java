/*
 * Routes all of the app's data requests through one shared object that implements IDataGetter.
 * Each call is handed, with its arguments unchanged, to a delegate obtained from
 * NetDataGetter.getInstance. Callers first get the object through getInstance(Context), which also
 * refreshes the delegate, and then call any request method with a Volley success Listener and
 * ErrorListener. All methods but one return the constant false, so outcomes can only reach the
 * caller through whatever the delegate does with those listeners. Only fbcheck passes the
 * delegate's boolean back. The only shared state is the static instance and its delegate field.
 */
package com.example.softtrans.dataget;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.model.UserBean;

/**
 * Implements the same interface it wraps, so callers depend only on IDataGetter, and the delegate
 * is whatever IDataGetter init assigns; no method here adds validation, caching or transformation
 * of the arguments or replies.
 */
public class DataGetter implements IDataGetter {

	/**
	 * Receives every request; it is null until init runs, and getInstance always runs init before
	 * returning, which is the only way callers can obtain an object to call the request methods
	 * on.
	 */
	private IDataGetter mNetDataGetter;

	/**
	 * Created on the first getInstance call and never cleared afterwards, so every later call
	 * returns the same object.
	 */
	private static DataGetter mInstance;

	/**
	 * Private, so objects come only from getInstance; that keeps mNetDataGetter assigned before
	 * any request method can be reached.
	 */
	private DataGetter() {

	}

	/**
	 * Returns the shared object, creating it on the first call only. The null check and assignment
	 * are not synchronized, so the first call is expected to happen on one thread. Every call, not
	 * just the first, runs init with the supplied context.
	 */
	public static DataGetter getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataGetter();
		}
		// Runs on each call, so the delegate is fetched again from NetDataGetter with the most
		// recent context; the context passed last is the one NetDataGetter.getInstance sees.
		mInstance.init(context);

		return mInstance;
	}

	/**
	 * The only place the delegate is assigned; whatever NetDataGetter.getInstance returns is
	 * stored as is and replaces the previous delegate.
	 */
	private void init(Context context) {

		mNetDataGetter = NetDataGetter.getInstance(context);
	}

	/**
	 * Variant with an extra appleID string. The three strings go to the delegate in the same
	 * order. False is returned whatever happens, so success or failure must be read from the
	 * UserBean listener or the ErrorListener.
	 */
	@Override
	public boolean getUserInfo(String username, String password,
			String appleID, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getUserInfo(username, password, appleID, succListener,
				errorListener);
		return false;
	}

	/**
	 * Overload without appleID; the delegate overload is picked by argument count, so any change
	 * to either parameter list must follow the matching IDataGetter signature to keep routing to
	 * the same delegate method.
	 */
	@Override
	public boolean getUserInfo(String username, String password,
			Listener<UserBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.getUserInfo(username, password, succListener,
				errorListener);
		return false;
	}

	/**
	 * Forwards only the username and shares the UserBean reply type with the login calls above.
	 */
	@Override
	public boolean getcode(String username, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getcode(username, succListener, errorListener);
		return false;
	}

	/**
	 * Four strings pass to the delegate in declaration order. Because all are String, a swapped
	 * pair such as code and password would still compile, so keep this order aligned with
	 * IDataGetter.
	 */
	@Override
	public boolean getRegist(String username, String code,
			String password, String recommend_tel, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getRegist(username, code, password, recommend_tel,
				succListener, errorListener);
		return false;
	}

	/**
	 * Takes only the username, like getcode; findpwd below adds code and password and uses the
	 * same UserBean listener type.
	 */
	@Override
	public boolean findpwdmsg(String username, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.findpwdmsg(username, succListener, errorListener);
		return false;
	}

	@Override
	public boolean findpwd(String username, String code, String password,
			Listener<UserBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.findpwd(username, code, password, succListener, errorListener);
		return false;
	}

	/**
	 * changephonemsg and changephone both carry userid, with changephone adding code between
	 * username and userid; the argument order is copied exactly to the delegate.
	 */
	@Override
	public boolean changephonemsg(String username, String userid,
			Listener<UserBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.changephonemsg(username, userid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean changephone(String username, String code, String userid,
			Listener<UserBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.changephone(username, code, userid, succListener, errorListener);
		return false;
	}

	/**
	 * Takes no request arguments; the reply is a SoftList, the list-shaped model also used by
	 * myAddress, cartype and the paged queries.
	 */
	@Override
	public boolean getCity(Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getCity(succListener, errorListener);
		return false;
	}

	@Override
	public boolean myAddress(String userid, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.myAddress(userid, succListener, errorListener);
		return false;
	}

	/**
	 * Five strings are forwarded without checks, so empty or null values reach the delegate
	 * unchanged; editAddress below takes the same fields with id inserted right after userid.
	 */
	@Override
	public boolean addAddress(String userid, String name, String phone,
			String town, String address, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.addAddress(userid, name, phone, town, address, succListener,
				errorListener);
		return false;
	}

	/**
	 * deleteAddress identifies the record by userid plus id, while deleteTrip and deleteDriver
	 * further down pass only id.
	 */
	@Override
	public boolean deleteAddress(String userid, String id,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.deleteAddress(userid, id, succListener, errorListener);
		return false;
	}

	@Override
	public boolean editAddress(String userid, String id, String name,
			String phone, String town, String address,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.editAddress(userid, id, name, phone, town, address,
				succListener, errorListener);
		return false;
	}

	/**
	 * One of the calls whose reply is a single SoftData rather than a SoftBean or SoftList; the
	 * listener type must match the delegate's declared type.
	 */
	@Override
	public boolean myselfInfo(String userid, Listener<SoftData> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.myselfInfo(userid, succListener, errorListener);
		return false;
	}

	/**
	 * Two overloads of cartype: this one with no filter and the next with a type string; each
	 * forwards to the delegate overload with the same arity.
	 */
	@Override
	public boolean cartype(Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.cartype(succListener, errorListener);
		return false;
	}

	@Override
	public boolean cartype(String type, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.cartype(type, succListener, errorListener);
		return false;
	}

	@Override
	public boolean invoice(String userid, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.invoice(userid, succListener, errorListener);
		return false;
	}

	/**
	 * The three password strings pass through untouched; no comparison of new_pwd with renew_pwd
	 * happens here.
	 */
	@Override
	public boolean editpwd(String userid, String now_pwd, String new_pwd,
			String renew_pwd, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.editpwd(userid, now_pwd, new_pwd, renew_pwd, succListener, errorListener);
		return false;
	}

	/**
	 * p and c are forwarded as ints with no bounds check; for example frbHomePage("u", 1, 10, ...)
	 * reaches the delegate as p=1, c=10, and zero or negative values pass through the same way.
	 */
	@Override
	public boolean frbHomePage(String userid, int p, int c,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.frbHomePage(userid, p, c, succListener, errorListener);
		return false;
	}

	@Override
	public boolean myFreb(String userid, Listener<SoftData> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.myFreb(userid, succListener, errorListener);
		return false;
	}

	/**
	 * num stays a String and is never parsed here, so non-numeric text is not rejected at this
	 * layer.
	 */
	@Override
	public boolean frbcash(String userid, String num, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.frbcash(userid, num, succListener, errorListener);
		return false;
	}

	/**
	 * No arguments at all; the SoftBean reply comes only through the listener.
	 */
	@Override
	public boolean frbCashCheck(Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.frbCashCheck(succListener, errorListener);
		return false;
	}

	/**
	 * buyMuch, buyFrb, saleFrb and sellMuch all take a userid and two further strings and forward
	 * them in order; buyMuch and sellMuch take number then id, while buyFrb and saleFrb take an
	 * amount then price.
	 */
	@Override
	public boolean buyMuch(String userid, String number, String id,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.buyMuch(userid, number, id, succListener, errorListener);
		return false;
	}

	@Override
	public boolean buyFrb(String userid, String number, String price,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.buyFrb(userid, number, price, succListener, errorListener);
		return false;
	}

	@Override
	public boolean saleFrb(String userid, String num, String price,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.saleFrb(userid, num, price, succListener, errorListener);
		return false;
	}

	@Override
	public boolean sellMuch(String userid, String number, String id,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.sellMuch(userid, number, id, succListener, errorListener);
		return false;
	}

	/**
	 * fphone comes before sphone on both sides of the call; swapping them at the call site would
	 * still compile.
	 */
	@Override
	public boolean frbgive(String userid, String num, String fphone,
			String sphone, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.frbgive(userid, num, fphone, sphone, succListener, errorListener);
		return false;
	}

	/**
	 * Mixes a date string with the int pair p, c, forwarded in the same positions.
	 */
	@Override
	public boolean frbRecode(String userid, String date, int p,
			int c, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.frbRecode(userid, date, p, c, succListener, errorListener);
		return false;
	}

	@Override
	public boolean deleteInvoice(String id, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.deleteInvoice(id, succListener, errorListener);
		return false;
	}

	/**
	 * Trip calls: myTrip lists by userid, addTrip sends three codes after userid, and deleteTrip
	 * needs only the id.
	 */
	@Override
	public boolean myTrip(String userid, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.myTrip(userid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean addTrip(String userid, String startcode, String endcode,
			String roadcity, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.addTrip(userid, startcode, endcode, roadcity, succListener, errorListener);
		return false;
	}

	@Override
	public boolean deleteTrip(String id, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.deleteTrip(id, succListener, errorListener);
		return false;
	}

	/**
	 * Driver calls follow the same pattern as trips; note that editDriver places id last, unlike
	 * editAddress, where it is second.
	 */
	@Override
	public boolean myDriver(String userid, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.myDriver(userid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean addDriver(String userid, String dname, String dtel,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.addDriver(userid, dname, dtel, succListener, errorListener);
		return false;
	}

	@Override
	public boolean editDriver(String userid, String dname,
			String dtel, String id, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.editDriver(userid, dname, dtel, id, succListener, errorListener);
		return false;
	}

	@Override
	public boolean deleteDriver(String id, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.deleteDriver(id, succListener, errorListener);
		return false;
	}

	/**
	 * Sends no userid; the content, tel and man strings are forwarded as given.
	 */
	@Override
	public boolean SuggestAdd(String suggestcontent, String tel, String man,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.SuggestAdd(suggestcontent, tel, man, succListener, errorListener);
		return false;
	}

	@Override
	public boolean goodstype(Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.goodstype(succListener, errorListener);
		return false;
	}

	/**
	 * Sixteen strings plus the two listeners, all forwarded in declaration order; userid sits
	 * eleventh here, so code that builds these calls must not assume it comes first as in
	 * orderadd.
	 */
	@Override
	public boolean reference(String type, String car_type, String send_city,
			String send_addr, String send_man, String send_tel, String rece_city,
			String rece_addr, String rece_man, String rece_tel, String userid,
			String weight, String volumn, String is_tihuo,
			String is_paisong, String goods_num,
			Listener<SoftData> succListener, ErrorListener errorListener) {
		mNetDataGetter.reference(type, car_type, send_city, send_addr, send_man, send_tel, rece_city, rece_addr, 
				rece_man, rece_tel, userid, weight, volumn, is_tihuo, is_paisong, goods_num, succListener, errorListener);
		return false;
	}

	/**
	 * Thirty-four strings with userid first, copied positionally to the delegate; the delegate
	 * sees the exact argument list even where one is empty or null. Its weight/volun order differs
	 * from getReference_price, which takes volumn before weight, so check each call site
	 * separately.
	 */
	@Override
	public boolean orderadd(String userid, String type, String truck_type,
			String car_type, String tihuo_time, String send_city,
			String send_addr, String send_man, String send_tel,
			String goodstype, String goodsnum, String weight, String volun,
			String rece_city, String rece_addr, String rece_man,
			String rece_tel, String rece_time, String is_tihuo,
			String is_supervise, String is_paisong, String other,
			String declare_money, String cankao_distance,
			String cankao_money, String cankao_freight, String cankao_tihuo,
			String canpai_pais, String free_money, String message,
			String is_baoxian, String shouyiren, String insurance,
			String zidong_zonge,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.orderadd(userid, type, truck_type, car_type, tihuo_time, send_city, send_addr, send_man, 
				send_tel, goodstype, goodsnum, weight, volun, rece_city, rece_addr, rece_man, rece_tel, rece_time, 
				is_tihuo, is_supervise, is_paisong, other, declare_money, cankao_distance, cankao_money, cankao_freight, 
				cankao_tihuo, canpai_pais, free_money, message, is_baoxian, shouyiren, insurance, zidong_zonge, 
				succListener, errorListener);
		return false;
	}

	@Override
	public boolean myCar(String userid, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.myCar(userid, succListener, errorListener);
		return false;
	}

	/**
	 * Unlike deleteTrip and deleteDriver, this delete call replies with a SoftList, so its
	 * listener must be typed for a list.
	 */
	@Override
	public boolean myCardelete(String id,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.myCardelete(id, succListener, errorListener);
		return false;
	}

	/**
	 * Three string filters come before the int pair p, c; the same p, c paging pair appears in
	 * orderturnover, which takes no userid.
	 */
	@Override
	public boolean orderlist(String userid, String rece_city, String transport_type,
			String truck_type, int p, int c,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.orderlist(userid, rece_city, transport_type, truck_type, p, c, succListener, errorListener);
		return false;
	}

	@Override
	public boolean orderturnover(int p, int c,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.orderturnover(p, c, succListener, errorListener);
		return false;
	}

	/**
	 * Two qiangdan overloads exist: this one with userid and id, and the next with car_id and
	 * driver_id added; the delegate overload is chosen by the same arity.
	 */
	@Override
	public boolean qiangdan(String userid, String id,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		 mNetDataGetter.qiangdan(userid, id, succListener, errorListener);
		return false;
	}

	@Override
	public boolean qiangdan(String userid, String id, String car_id,
			String driver_id, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.qiangdan(userid, id, car_id, driver_id, succListener, errorListener);
		return false;
	}

	/**
	 * Replies with SoftData; the userid is the only request argument.
	 */
	@Override
	public boolean freight(String userid,
			Listener<SoftData> succListener, ErrorListener errorListener) {
		 mNetDataGetter.freight(userid, succListener, errorListener);
		return false;
	}

	/**
	 * myorder_list and myqiangdan share one signature: userid, the ints p and dis, then startTime,
	 * endTime and order_status, forwarded unchanged.
	 */
	@Override
	public boolean myorder_list(String userid, int p, int dis,
			String startTime, String endTime, String order_status,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.myorder_list(userid, p, dis, startTime, endTime, order_status, succListener, errorListener);
		return false;
	}

	@Override
	public boolean myqiangdan(String userid, int p, int dis,
			String startTime, String endTime, String order_status,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.myqiangdan(userid, p, dis, startTime, endTime, order_status, succListener, errorListener);
		return false;
	}

	/**
	 * tihuosms and qianshousms each take only an orderid; the matching tihuoverify and
	 * qianshouverify below add a code string.
	 */
	@Override
	public boolean tihuosms(String orderid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.tihuosms(orderid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean qianshousms(String orderid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.qianshousms(orderid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean pendingorder(String userid, int p, int dis,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.pendingorder(userid, p, dis, succListener, errorListener);
		return false;
	}

	/**
	 * Passes userid and qiangdanid in that order; otherzhiding further down takes orderid before
	 * qiangdanid.
	 */
	@Override
	public boolean orderhandle(String userid, String qiangdanid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.orderhandle(userid, qiangdanid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean tihuoverify(String orderid, String code,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.tihuoverify(orderid, code, succListener, errorListener);
		return false;
	}

	@Override
	public boolean qianshouverify(String orderid, String code,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.qianshouverify(orderid, code, succListener, errorListener);
		return false;
	}

	/**
	 * The two payment strings are forwarded as text, so no amount arithmetic or rounding happens
	 * here.
	 */
	@Override
	public boolean accountalipay(String orderid, String qiangdanid,
			String payment_money, String payment_frb, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.accountalipay(orderid, qiangdanid, payment_money, payment_frb, succListener, errorListener);
		return false;
	}

	/**
	 * Replies with SoftData, keyed only by qiangdanid.
	 */
	@Override
	public boolean qiangdanman(String qiangdanid,
			Listener<SoftData> succListener, ErrorListener errorListener) {
		mNetDataGetter.qiangdanman(qiangdanid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean ordercomment(String orderid, String comment_status, String comment,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.ordercomment(orderid, comment_status, comment, succListener, errorListener);
		return false;
	}

	@Override
	public boolean lhrcancel(String orderid, String userid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.lhrcancel(orderid, userid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean unsetlhr(String userid, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.unsetlhr(userid, succListener, errorListener);
		return false;
	}

	/**
	 * tixiancode sends userid and money; the five-string tixian that follows orders its arguments
	 * userid, code, money, username, name.
	 */
	@Override
	public boolean tixiancode(String userid, String money,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.tixiancode(userid, money, succListener, errorListener);
		return false;
	}

	@Override
	public boolean tixian(String userid, String code, String money,
			String username, String name, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.tixian(userid, code, money, username, name, succListener, errorListener);
		return false;
	}

	/**
	 * Another SoftData reply; money stays a String.
	 */
	@Override
	public boolean chongzhi(String userid, String money,
			Listener<SoftData> succListener, ErrorListener errorListener) {
		mNetDataGetter.chongzhi(userid, money, succListener, errorListener);
		return false;
	}

	/**
	 * type precedes the int pair p, c, which is forwarded unchanged like the other paged calls.
	 */
	@Override
	public boolean account(String userid, String type, int p,
			int c, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.account(userid, type, p, c, succListener, errorListener);
		return false;
	}

	//生活助手
	
	@Override
	public boolean supportcity(
			Listener<LifeHelperCity> succListener,
			ErrorListener errorListener) {
		// These calls mostly reply with LifeHelperCity or LifeHelperSelect instead of the Soft
		// models; supportcity takes no arguments.
		mNetDataGetter.supportcity(succListener, errorListener);
		return false;
	}

	@Override
	public boolean hpzlquery(
			Listener<LifeHelperCity> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.hpzlquery(succListener, errorListener);
		return false;
	}

	/**
	 * Five strings go to the delegate in order, with engineno before classno.
	 */
	@Override
	public boolean wzquery(String city, String hphm, String hpzl, String engineno,String classno,
			Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.wzquery(city,hphm,hpzl,engineno,classno,succListener,errorListener);
		return false;
	}

	@Override
	public boolean lotterylist(
			Listener<LifeHelperCity> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.lotterylist(succListener, errorListener);
		return false;
	}

	/**
	 * Single query string; reply typed as LifeHelperSelect.
	 */
	@Override
	public boolean trainquery(String train,
			Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.trainquery(train,succListener, errorListener);
		return false;
	}

	/**
	 * getCarBrandList and getCarSeriesList reply with LifeHelperSelect, while getCarModelList
	 * further down replies with LifeHelperCity, so listeners for these steps are not
	 * interchangeable.
	 */
	@Override
	public boolean getCarBrandList(
			Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getCarBrandList(succListener, errorListener);
		return false;
	}

	@Override
	public boolean getCarSeriesList(String brandId,
			Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getCarSeriesList(brandId, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getAllCity(Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getAllCity(succListener, errorListener);
		return false;
	}

	/**
	 * modelId, regDate, mile and zone are forwarded as strings in that order; no date or number
	 * parsing happens here.
	 */
	@Override
	public boolean getUsedCarPrice(String modelId, String regDate, String mile,String zone,
			Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getUsedCarPrice(modelId,regDate, mile, zone, succListener, errorListener);
		return false;
	}

	/**
	 * Despite sitting among the LifeHelper calls, this one replies with a SoftList.
	 */
	@Override
	public boolean getbank_type(
			Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getbank_type( succListener, errorListener);
		return false;
	}

	/**
	 * Second tixian overload with eight strings, chosen over the five-string one by argument
	 * count. Here name and code sit third and fourth, in a different place than in the five-string
	 * overload, so a call written for one overload cannot be reused for the other by position.
	 */
	@Override
	public boolean tixian(String type, String userid, String name, String code,
			String money, String branch, String bank_type, String bank_no,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.tixian(type, userid, name, code, money, branch, bank_type, bank_no, succListener, errorListener);
		return false;
	}

	@Override
	public boolean rmbquotquery(Listener<LifeHelperCity> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.rmbquotquery(succListener, errorListener);
		return false;
	}

	/**
	 * orderid comes before qiangdanid here, the reverse of orderhandle's userid, qiangdanid
	 * pairing.
	 */
	@Override
	public boolean otherzhiding(String orderid, String qiangdanid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.otherzhiding(orderid, qiangdanid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean fhrqianshou(String orderid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.fhrqianshou(orderid, succListener, errorListener);
		return false;
	}

	/**
	 * ordercancel takes userid before orderid, whereas lhrcancel takes orderid before userid; keep
	 * each order as declared.
	 */
	@Override
	public boolean ordercancel(String userid, String orderid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.ordercancel(userid, orderid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getCarModelList(String seriesId,
			Listener<LifeHelperCity> succListener, ErrorListener errorListener) {
		mNetDataGetter.getCarModelList(seriesId,succListener,errorListener);
		return false;
	}

	@Override
	public boolean flightszm(Listener<LifeHelperCity> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.flightszm(succListener, errorListener);
		return false;
	}

	/**
	 * Three strings, with the origin before the destination and then the date, all forwarded
	 * unchanged.
	 */
	@Override
	public boolean flightquery(String orgCity, String dstCity,
			String flightDate, Listener<LifeHelperCity> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.flightquery(orgCity, dstCity, flightDate, succListener, errorListener);
		return false;
	}

	@Override
	public boolean MycarSelect_filter(String userid,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.MycarSelect_filter(userid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean oilquery(String city, Listener<LifeHelperSelect> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.oilquery(city, succListener, errorListener);
		return false;
	}

	@Override
	public boolean weatherquery(String cityname,
			Listener<LifeHelperSelect> succListener, ErrorListener errorListener) {
		mNetDataGetter.weatherquery(cityname, succListener, errorListener);
		return false;
	}

	@Override
	public boolean lotteryquery(String lotteryid, String date,
			Listener<LifeHelperCity> succListener, ErrorListener errorListener) {
		mNetDataGetter.lotteryquery(lotteryid, date, succListener, errorListener);
		return false;
	}

	/**
	 * No request arguments; the SoftBean reply arrives only via the listener.
	 */
	@Override
	public boolean updatevesion(Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.updatevesion( succListener, errorListener);
		return false;
	}

	/**
	 * page and pageSize are ints passed as is, so page numbering is whatever the delegate expects.
	 */
	@Override
	public boolean myrelease(String Uid, int page, int pageSize,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.myrelease(Uid, page, pageSize, succListener, errorListener);
		return false;
	}

	@Override
	public boolean categorylist(String level,
			Listener<SoftList> succListener, ErrorListener errorListener) {
		mNetDataGetter.categorylist(level, succListener, errorListener);
		return false;
	}

	/**
	 * Nine strings forwarded positionally, ending with the three image strings in first, second,
	 * third order.
	 */
	@Override
	public boolean fbinfo(String Uid, String A_name, String A_tel,
			String A_address, String m_id, String A_intro, String first_image,String second_image ,
			String third_image,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.fbinfo(Uid, A_name, A_tel, A_address, m_id, A_intro, first_image,second_image ,third_image, succListener, errorListener);
		return false;
	}

	/**
	 * fbcancel and fbdelete share one signature (id, then Uid) and differ only in the delegate
	 * method called.
	 */
	@Override
	public boolean fbcancel(String id, String Uid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.fbcancel(id, Uid, succListener, errorListener);
		return false;
	}

	@Override
	public boolean fbdelete(String id, String Uid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.fbdelete(id, Uid, succListener, errorListener);
		return false;
	}

	/**
	 * The only method here that returns the delegate's own boolean, so callers of fbcheck can act
	 * on the return value, while for every other method it is always false.
	 */
	@Override
	public boolean fbcheck(String Uid, String a_name, String a_tel,
			String a_address, String m_id, String a_intro,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		return mNetDataGetter.fbcheck(Uid, a_name, a_tel, a_address, m_id, a_intro, succListener, errorListener);
	}

	/**
	 * Coordinates travel as strings and page, pageSize as ints; none are validated here.
	 */
	@Override
	public boolean searchArticle(String keyword, String location_x,String location_y,
			int page, int pageSize, Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.searchArticle(keyword, location_x, location_y, page, pageSize, succListener, errorListener);
		return false;
	}

	/**
	 * getOldcode, getOldPhone, getNewcode and getNewPhone form a set of phone calls; getNewPhone
	 * alone takes three strings, newphone, code and oldphone, in that order.
	 */
	@Override
	public boolean getOldcode(String oldphone, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getOldcode(oldphone, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getOldPhone(String oldphone, String code,
			Listener<UserBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.getOldPhone(oldphone, code, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getNewcode(String newphone, Listener<UserBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getNewcode(newphone, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getNewPhone(String newphone, String code, String oldphone,
			Listener<UserBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.getNewPhone(newphone, code, oldphone, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getTradetype(Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getTradetype(succListener, errorListener);
		return false;
	}

	/**
	 * getReference_price carries car_type, while getReference_prices below drops it and adds
	 * is_tihuo and is_paisong; both take volumn before weight and reply with SoftData.
	 */
	@Override
	public boolean getReference_price(String type, String userid,
			String car_type, String send_city, String send_addr,
			String rece_city, String rece_addr, String volumn, String weight,
			Listener<SoftData> succListener, ErrorListener errorListener) {
		mNetDataGetter.getReference_price(type, userid, car_type, send_city, send_addr, rece_city, rece_addr, volumn, weight, succListener, errorListener);
		return false;
	}

	@Override
	public boolean getReference_prices(String type, String userid,
			String send_city, String send_addr, String rece_city,
			String rece_addr, String volumn, String weight,String is_tihuo,
			String is_paisong, Listener<SoftData> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.getReference_prices(type, userid, send_city, send_addr, rece_city, rece_addr, volumn, weight, is_tihuo, is_paisong, succListener, errorListener);
		return false;
	}

	/**
	 * Both money values are strings passed straight through; no comparison between them happens
	 * here.
	 */
	@Override
	public boolean price_check(String cankao_money,
			String free_money, Listener<SoftBean> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.price_check(cankao_money, free_money, succListener, errorListener);
		return false;
	}

	@Override
	public boolean cancleFrb(String userid, String id,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.cancleFrb(userid, id, succListener, errorListener);
		return false;
	}

	@Override
	public boolean carnoCheck(String userid, String car_number,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.carnoCheck(userid, car_number, succListener, errorListener);
		return false;
	}

	@Override
	public boolean categoryHome(Listener<SoftList> succListener,
			ErrorListener errorListener) {
		mNetDataGetter.categoryHome(succListener, errorListener);
		return false;
	}

	/**
	 * recharge_amount is forwarded as text after userid; the SoftBean reply comes back through the
	 * listener.
	 */
	@Override
	public boolean getTN(String userid, String recharge_amount,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.getTN(userid, recharge_amount, succListener, errorListener);
		return false;
	}

	@Override
	public boolean logistics_sendorder_check(String userid,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.logistics_sendorder_check(userid, succListener, errorListener);
		return false;
	}

	/**
	 * Four strings in the order userid, orderid, usefrb, zidong_zonge; the last name also appears
	 * as the final orderadd argument.
	 */
	@Override
	public boolean order_pay_check(String userid, String orderid,
			String usefrb, String zidong_zonge,
			Listener<SoftBean> succListener, ErrorListener errorListener) {
		mNetDataGetter.order_pay_check(userid, orderid, usefrb, zidong_zonge, succListener, errorListener);
		return false;
	}
}
