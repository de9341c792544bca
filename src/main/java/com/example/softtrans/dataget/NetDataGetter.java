/*
 * Implements IDataGetter by turning each call into one request to a fixed server endpoint. A
 * request method picks its endpoint URL, copies its arguments into a string map under the server's
 * parameter names, and runs NetworkUtils.connectParams over the URL and the map. It then hands the
 * resulting URL, an expected response class and the caller's Volley Listener and ErrorListener to
 * the shared BaseNetManager. Every request method returns false right after that hand-off, so
 * results reach callers only through the two callbacks. The single BaseNetManager is built once,
 * when getInstance first creates the singleton, and every request method reuses it.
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
import com.example.softtrans.net.BaseNetManager;
import com.example.softtrans.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reachable only through getInstance, because the constructor is private; every request method
 * below shares the one mBaseNetManager created in init, and no other field is read or written by
 * them.
 */
public class NetDataGetter implements IDataGetter			//网络数据
{
	/**
	 * Assigned once in init and never reassigned afterwards, so every request from every caller
	 * goes through this same manager object.
	 */
	private BaseNetManager mBaseNetManager;
	/**
	 * Stays null until the first getInstance call; nothing in this class resets it, so the first
	 * instance built is the one every later caller receives.
	 */
	private static NetDataGetter mInstance = null;

	/**
	 * Private so that getInstance is the only way to obtain an object; all setup is delegated to
	 * init.
	 */
	private NetDataGetter(Context context)
	{
		init(context);
	}
	
	/**
	 * Builds the instance lazily on the first call and returns that same object on every later
	 * call. Only the context passed on that first call is handed to BaseNetManager; contexts
	 * passed on later calls are ignored, so whichever component calls this first decides which
	 * context the manager gets.
	 */
	public static NetDataGetter getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new NetDataGetter(context);
		}
		return mInstance;
	}
	
	/**
	 * Runs exactly once per instance, from the constructor, and creates the network manager from
	 * the given context before any request method can be reached.
	 */
	private void init(Context context)
	{
		
		mBaseNetManager = new BaseNetManager(context);
	}

	/**
	 * Login variant that adds appleID to username and password; it hits the same memberLogin
	 * endpoint as the two-credential overload below, and Java picks between them by argument
	 * count. Each value goes through "" + value, so a null argument is sent as the four-letter
	 * text "null" rather than being left out.
	 */
	@Override
	public boolean getUserInfo(String username, String password,String appleID,
			Listener<UserBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/memberLogin";
		// HashMap does not keep insertion order, so the order of the put calls here does not fix
		// any order in which connectParams sees the parameters.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		params.put("password", "" + password);
		params.put("appleID", "" + appleID);
		// The string returned by connectParams replaces url; from here on the bare endpoint is no
		// longer used, and this combined string is what the manager receives.
		url = NetworkUtils.connectParams(url, params);
		// UserBean.class is the expected response type handed over with both callbacks; how the
		// reply becomes that type is up to BaseNetManager, not this class.
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		// The value never depends on the request; callers must rely on listener or errorListener
		// to learn the outcome, and the same holds for every request method in this class.
		return false;
	}

	
	
	/**
	 * Same memberLogin endpoint as the appleID overload, but the map holds only username and
	 * password, so no appleID key is sent at all.
	 */
	@Override
	public boolean getUserInfo(String username, String password,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/memberLogin";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		params.put("password", "" + password);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Sends only the username, to the sendSms endpoint; the reply is typed as UserBean like the
	 * other account calls, so callers read the outcome from the same bean type as login.
	 */
	@Override
	public boolean getcode(String username,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/sendSms";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Registration request carrying four values under keys that match the parameter names;
	 * recommend_tel is always put in the map, so a null referral number still arrives as the text
	 * "null".
	 */
	@Override
	public boolean getRegist(String username,String code,String password,String recommend_tel,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/register";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		params.put("code", "" + code);
		params.put("password", "" + password);
		params.put("recommend_tel", "" + recommend_tel);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Sends only username, to the FwordSms endpoint; findpwd below sends the same username plus
	 * code and password to findpassword, and both replies are typed UserBean.
	 */
	@Override
	public boolean findpwdmsg(String username,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/FwordSms";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Three values under keys equal to their parameter names; this method does not check code or
	 * password locally, both go to the server unchanged.
	 */
	@Override
	public boolean findpwd(String username,String code,String password,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/findpassword";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		params.put("code", "" + code);
		params.put("password", "" + password);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Sends username and userid to the ChangePhonesms endpoint; changephone below repeats both and
	 * adds code.
	 */
	@Override
	public boolean changephonemsg(String username,String userid,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/ChangePhonesms";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Same keys as changephonemsg plus code, sent to the ChangePhone endpoint with a UserBean
	 * reply type.
	 */
	@Override
	public boolean changephone(String username,String code,String userid,
			Listener<UserBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/ChangePhone";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "" + username);
		params.put("code", "" + code);
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);

		return false;
	}

	/**
	 * Takes no request arguments, so the endpoint URL goes to the manager as it stands without
	 * passing through connectParams; the reply type is SoftList.
	 */
	@Override
	public boolean getCity(
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/ProvinceCity";
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);

		return false;
	}

	/**
	 * Sends only userid to MyAddress; the reply type is SoftList, whereas addAddress, editAddress
	 * and deleteAddress expect SoftBean.
	 */
	@Override
	public boolean myAddress(String userid,
			Listener<SoftList> listener, ErrorListener errorListener) {

		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/MyAddress";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Five values stored under keys equal to their parameter names; town and address are separate
	 * fields, so a caller must split them before calling.
	 */
	@Override
	public boolean addAddress(String userid, String name, String phone,
			String town, String address, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/AddAddress";
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", "" + name);
		params.put("phone", "" + phone);
		params.put("userid", "" + userid);
		params.put("address", "" + address);
		params.put("town", "" + town);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Same five keys as addAddress plus id, sent to the EditAddress endpoint instead of
	 * AddAddress.
	 */
	@Override
	public boolean editAddress(String userid, String id, String name,
			String phone, String town, String address,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/EditAddress";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		params.put("name", "" + name);
		params.put("phone", "" + phone);
		params.put("userid", "" + userid);
		params.put("address", "" + address);
		params.put("town", "" + town);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends id and userid to DeleteAddress; both are strings, so an unset id arrives as the text
	 * "null".
	 */
	@Override
	public boolean deleteAddress(String userid, String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/DeleteAddress";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid to MyslefInfo, spelled that way in the URL, and expects a SoftData reply rather
	 * than the UserBean used by the login calls.
	 */
	@Override
	public boolean myselfInfo(String userid, 
			Listener<SoftData> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/MyslefInfo";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		
		return false;
	}

	/**
	 * No-argument overload hitting getCarType; the overload with a type string below goes to a
	 * different endpoint, getCarType_new, so the two are not interchangeable.
	 */
	@Override
	public boolean cartype(Listener<SoftList> listener,
			ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/getCarType";
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends type under the key type to getCarType_new; Java selects this overload over the
	 * no-argument one whenever a type string is passed.
	 */
	@Override
	public boolean cartype(String type,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/getCarType_new";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid to the MyBill endpoint and expects a SoftList; deleteInvoice further down
	 * removes an entry by id alone.
	 */
	@Override
	public boolean invoice(String userid,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/MyBill";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * All three password strings are sent as given; this method does not compare new_pwd with
	 * renew_pwd, so any such check has to happen in the caller or on the server.
	 */
	@Override
	public boolean editpwd(String userid,String now_pwd, String new_pwd,
			String renew_pwd, Listener<UserBean> listener,
			ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/editpassword";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("now_pwd", "" + now_pwd);
		params.put("new_pwd", "" + new_pwd);
		params.put("renew_pwd", "" + renew_pwd);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);
		return false;
	}

	/**
	 * The int p is sent under the key p and c under the key dis; for example p = 2 and c = 10 put
	 * p="2" and dis="10" into the map. Ints pass through "" + as well but can never become "null".
	 */
	@Override
	public boolean frbHomePage(String userid, int p,int c,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newfrb/FrbHomepage";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("p", "" + p);
		// The key is dis, not c; the same c-to-dis renaming appears in frbRecode, orderlist,
		// orderturnover and account.
		params.put("dis", "" + c);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends userid to MyFrb and expects SoftData, unlike the paged frbHomePage which expects
	 * SoftList.
	 */
	@Override
	public boolean myFreb(String userid, 
			Listener<SoftData> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MyFrb";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		return false;
	}

	/**
	 * num is a string, so this method does no numeric parsing or range check; whatever text the
	 * caller passes is what goes under the key num.
	 */
	@Override
	public boolean frbcash(String userid, String num,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/FrbCash";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("num", "" + num);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
	
		return false;
	}

	/**
	 * Takes no request arguments, so the FrbCashCheck endpoint URL is passed to the manager
	 * unchanged, with a SoftBean reply type.
	 */
	@Override
	public boolean frbCashCheck(
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/frbCashCheck";
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);

		return false;
	}
	

	/**
	 * buyMuch and sellMuch send userid, number and id, while buyFrb and saleFrb send userid,
	 * number and price; all four use SoftBean replies under the Newfrb path.
	 */
	@Override
	public boolean buyMuch(String userid, String number, String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newfrb/buyMuch";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("number", "" + number);
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Same three-key shape as saleFrb below, but sent to buyFrb; number and price stay strings, so
	 * their formatting is entirely the caller's choice.
	 */
	@Override
	public boolean buyFrb(String userid, String number, String price,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newfrb/buyFrb";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("number", "" + number);
		params.put("price", "" + price);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Identical parameter handling to buyFrb; only the endpoint, saleFrb, differs.
	 */
	@Override
	public boolean saleFrb(String userid, String number, String price,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newfrb/saleFrb";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("number", "" + number);
		params.put("price", "" + price);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Mirrors buyMuch with the sellMuch endpoint; number and id are sent as given.
	 */
	@Override
	public boolean sellMuch(String userid, String number, String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newfrb/sellMuch";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("number", "" + number);
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Four string values under keys equal to their parameter names, sent to FrbGive; fphone and
	 * sphone are both always present in the map.
	 */
	@Override
	public boolean frbgive(String userid, String num, String fphone,String sphone,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/FrbGive";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("num", "" + num);
		params.put("fphone", "" + fphone);
		params.put("sphone", "" + sphone);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Combines a date filter with paging; p goes out as p and c as dis, e.g. p = 1 and c = 20 give
	 * p="1" and dis="20". The endpoint is FrbRecord even though the method is named frbRecode.
	 */
	@Override
	public boolean frbRecode(String userid, String date,int p,int c,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/FrbRecord";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("date", "" + date);
		params.put("p", "" + p);
		params.put("dis", "" + c);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends only id to MybillDelete; no userid accompanies it, unlike most other delete requests
	 * here.
	 */
	@Override
	public boolean deleteInvoice(String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/MybillDelete";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid to Mytravel and expects a SoftList of trips.
	 */
	@Override
	public boolean myTrip(String userid,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/Mytravel";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid, startcode, endcode and roadcity to MytravelAdd; roadcity is one string, so any
	 * list of cities must already be joined by the caller.
	 */
	@Override
	public boolean addTrip(String userid, String startcode, String endcode,String roadcity,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MytravelAdd";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("startcode", "" + startcode);
		params.put("endcode", "" + endcode);
		params.put("roadcity", "" + roadcity);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends only id to Mytraveldelete, with no userid.
	 */
	@Override
	public boolean deleteTrip(String id, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/Mytraveldelete";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid to MyDriver and expects a SoftList.
	 */
	@Override
	public boolean myDriver(String userid,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MyDriver";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}


	/**
	 * Sends userid, dname and dtel to DriverAdd with a SoftBean reply type.
	 */
	@Override
	public boolean addDriver(String userid, String dname, String dtel,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/DriverAdd";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("dname", "" + dname);
		params.put("dtel", "" + dtel);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Uses the same DriverAdd endpoint as addDriver; the only difference in the request is the
	 * extra id key.
	 */
	@Override
	public boolean editDriver(String userid, String dname, String dtel,String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/DriverAdd";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("dname", "" + dname);
		params.put("dtel", "" + dtel);
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends only id to MydriverDelete, with a SoftBean reply type.
	 */
	@Override
	public boolean deleteDriver(String id, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MydriverDelete";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends suggestcontent, tel and man with no userid, so this request carries no account
	 * identifier from this class.
	 */
	@Override
	public boolean SuggestAdd(String suggestcontent, String tel, String man,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/SuggestAdd";
		Map<String, String> params = new HashMap<String, String>();
		params.put("suggestcontent", "" + suggestcontent);
		params.put("tel", "" + tel);
		params.put("man", "" + man);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Takes no request arguments; the goodstype endpoint URL goes to the manager unchanged and the
	 * reply is a SoftList.
	 */
	@Override
	public boolean goodstype(Listener<SoftList> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/goodstype";
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Sixteen strings, each stored under a key equal to its parameter name, including the spelling
	 * volumn; this targets the Logistics reference_price path, not the Newversion one used by
	 * getReference_price and getReference_prices. The reply type is SoftData.
	 */
	@Override
	public boolean reference(String type, String car_type, String send_city, String send_addr,String send_man,
			String send_tel, String rece_city, String rece_addr,String rece_man,String rece_tel, String userid,
			String weight, String volumn,String is_tihuo,String is_paisong,String goods_num,
			Listener<SoftData> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/reference_price";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("car_type", "" + car_type);
		params.put("send_city", "" + send_city);
		params.put("send_addr", "" + send_addr);
		params.put("send_man", "" + send_man);
		params.put("send_tel", "" + send_tel);
		params.put("rece_city", "" + rece_city);
		params.put("rece_addr", "" + rece_addr);
		params.put("rece_man", "" + rece_man);
		params.put("rece_tel", "" + rece_tel);
		params.put("userid", "" + userid);
		params.put("weight", "" + weight);
		params.put("volumn", "" + volumn);
		params.put("is_tihuo", "" + is_tihuo);
		params.put("is_paisong", "" + is_paisong);
		params.put("goods_num", "" + goods_num);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		
		return false;
	}

	

	/**
	 * Sends 34 strings, each under a key equal to its parameter name, so renaming a parameter here
	 * changes the key the server receives. All arguments are positional Strings, so swapping two
	 * at a call site still compiles and silently sends values under the wrong keys. Note volun
	 * here versus volumn in the pricing calls.
	 */
	@Override
	public boolean orderadd(String userid, String type, String truck_type,
			String car_type, String tihuo_time, String send_city,
			String send_addr, String send_man, String send_tel,
			String goodstype, String goodsnum, String weight, String volun,
			String rece_city, String rece_addr, String rece_man,
			String rece_tel, String rece_time, String is_tihuo,
			String is_supervise, String is_paisong, String other,
			String declare_money, String cankao_distance, String cankao_money,
			String cankao_freight, String cankao_tihuo, String canpai_pais,
			String free_money, String message, String is_baoxian, String shouyiren,String insurance,String zidong_zonge,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/order_add";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("type", "" + type);
		params.put("truck_type", "" + truck_type);
		params.put("car_type", "" + car_type);
		params.put("tihuo_time", "" + tihuo_time);
		params.put("send_city", "" + send_city);
		params.put("send_addr", "" + send_addr);
		params.put("send_man", "" + send_man);
		params.put("send_tel", "" + send_tel);
		params.put("goodstype", "" + goodstype);
		params.put("goodsnum", "" + goodsnum);
		params.put("weight", "" + weight);
		params.put("volun", "" + volun);
		params.put("rece_city", "" + rece_city);
		params.put("rece_addr", "" + rece_addr);
		params.put("rece_man", "" + rece_man);
		params.put("rece_tel", "" + rece_tel);
		params.put("rece_time", "" + rece_time);
		params.put("is_tihuo", "" + is_tihuo);
		params.put("is_supervise", "" + is_supervise);
		params.put("is_paisong", "" + is_paisong);
		params.put("other", "" + other);
		params.put("declare_money", "" + declare_money);
		params.put("cankao_distance", "" + cankao_distance);
		params.put("cankao_money", "" + cankao_money);
		params.put("cankao_freight", "" + cankao_freight);
		params.put("cankao_tihuo", "" + cankao_tihuo);
		params.put("canpai_pais", "" + canpai_pais);
		params.put("free_money", "" + free_money);
		params.put("message", "" + message);
		params.put("is_baoxian", "" + is_baoxian);
		params.put("shouyiren", "" + shouyiren);
		params.put("insurance", "" + insurance);
		params.put("zidong_zonge", "" + zidong_zonge);
		// With this many keys the resulting URL can get long; every one of the 34 values is
		// included even when the caller passed null.
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends userid to MycarSelect; MycarSelect_filter further down takes the same single key but a
	 * different endpoint.
	 */
	@Override
	public boolean myCar(String userid,
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MycarSelect";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends only id to MycarDelete; unlike the other delete calls, the reply is typed as SoftList
	 * rather than SoftBean.
	 */
	@Override
	public boolean myCardelete(String id,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MycarDelete";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Three filter strings plus paging; c goes out as dis, so orderlist(uid, city, t, tt, 3, 15,
	 * ...) adds p="3" and dis="15" next to the filters.
	 */
	@Override
	public boolean orderlist(String userid, String rece_city,
			String transport_type, String truck_type, int p, int c,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/order_list";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("rece_city", "" + rece_city);
		params.put("transport_type", "" + transport_type);
		params.put("truck_type", "" + truck_type);
		params.put("p", "" + p);
		params.put("dis", "" + c);
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		
		
		return false;
	}

	/**
	 * Paging only, with no userid or filters; p and c become the keys p and dis.
	 */
	@Override
	public boolean orderturnover(int p,int c,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/order_turnover";
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", "" + p);
		params.put("dis", "" + c);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * The argument id is sent under the key orderid, not id; the four-argument overload below
	 * targets the same qiangdan endpoint.
	 */
	@Override
	public boolean qiangdan(String userid, String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/qiangdan";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		// Key orderid carries the id parameter; callers should pass the order's id here.
		params.put("orderid", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		
		return false;
	}
	

	/**
	 * Same endpoint and orderid mapping as the two-argument overload, adding car_id and driver_id;
	 * Java chooses between the two by argument count.
	 */
	@Override
	public boolean qiangdan(String userid, String id, String car_id,
			String driver_id, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/qiangdan";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("orderid", "" + id);
		params.put("car_id", "" + car_id);
		params.put("driver_id", "" + driver_id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid to FreightData and expects SoftData.
	 */
	@Override
	public boolean freight(String userid, 
			Listener<SoftData> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/FreightData";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Paged list with date range and status; unlike frbHomePage, the paging int is already named
	 * dis and keeps that key, and order_status keeps its own name.
	 */
	@Override
	public boolean myorder_list(String userid, int p,int dis,String startTime,String endTime,
			String order_status, Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/myorder_list";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("p", "" + p);
		params.put("dis", "" + dis);
		params.put("startTime", "" + startTime);
		params.put("endTime", "" + endTime);
		params.put("order_status", "" + order_status);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		
		
		return false;
	}

	/**
	 * Same argument shape as myorder_list but a different endpoint, and order_status is sent under
	 * the key myorderType.
	 */
	@Override
	public boolean myqiangdan(String userid, int p,int dis,String startTime,String endTime,
			String order_status, Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/myqiangdan";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("p", "" + p);
		params.put("dis", "" + dis);
		params.put("startTime", "" + startTime);
		params.put("endTime", "" + endTime);
		// The value of order_status goes out under myorderType, so callers pass the status through
		// the parameter named order_status.
		params.put("myorderType", "" + order_status);
		
		
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Sends orderid to tihuosms; tihuoverify below sends the same orderid together with a code.
	 */
	@Override
	public boolean tihuosms(String orderid, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/tihuosms";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		
		
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		
		
		return false;
	}

	/**
	 * Sends orderid to qianshousms; qianshouverify below sends the same orderid together with a
	 * code.
	 */
	@Override
	public boolean qianshousms(String orderid, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/qianshousms";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends userid with paging ints p and dis, which keep their own names here, e.g. p = 1 and dis
	 * = 10 give p="1" and dis="10".
	 */
	@Override
	public boolean pendingorder(String userid,int p,int dis,
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/pendingorder";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("p", "" + p);
		params.put("dis", "" + dis);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid and qiangdanid to order_handle with a SoftBean reply type.
	 */
	@Override
	public boolean orderhandle(String userid, String qiangdanid,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/order_handle";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("qiangdanid", "" + qiangdanid);
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Sends orderid and code to tihuoverify; no local check is made on the code format.
	 */
	@Override
	public boolean tihuoverify(String orderid, String code,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/tihuoverify";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("code", "" + code);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Same shape as tihuoverify but sent to qianshouverify.
	 */
	@Override
	public boolean qianshouverify(String orderid, String code,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/qianshouverify";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("code", "" + code);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Four strings under keys equal to their names; payment_money and payment_frb are passed as
	 * text, so no rounding or number formatting happens in this class.
	 */
	@Override
	public boolean accountalipay(
			String orderid,
			String qiangdanid,
			String payment_money, 
			String payment_frb, 
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/accountalipay";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("qiangdanid", "" + qiangdanid);
		params.put("payment_money", "" + payment_money);
		params.put("payment_frb", "" + payment_frb);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends orderid and qiangdanid to otherzhiding with a SoftBean reply type.
	 */
	@Override
	public boolean otherzhiding(String orderid, String qiangdanid, Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/otherzhiding";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("qiangdanid", "" + qiangdanid);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends only qiangdanid and expects a SoftData reply.
	 */
	@Override
	public boolean qiangdanman(String qiangdanid,
			Listener<SoftData> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/qiangdanman";
		Map<String, String> params = new HashMap<String, String>();
		params.put("qiangdanid", "" + qiangdanid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Three strings under keys equal to their names; comment_status is sent as text, so its
	 * allowed values are not checked here.
	 */
	@Override
	public boolean ordercomment(String orderid, String comment_status,
			String comment, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/ordercomment";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("comment_status", "" + comment_status);
		params.put("comment", "" + comment);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends orderid and userid to lhrcancel.
	 */
	@Override
	public boolean lhrcancel(String orderid, String userid,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/lhrcancel";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid to unsetlhr with a SoftBean reply type.
	 */
	@Override
	public boolean unsetlhr(String userid, Listener<SoftBean> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/unsetlhr";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid and money to tixiancode; both tixian overloads below target one shared tixian
	 * endpoint.
	 */
	@Override
	public boolean tixiancode(String userid,String money,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/tixiancode";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("money", "" + money);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Five-string overload of tixian: sends userid, code, money, username and name, without type
	 * or bank fields; Java picks it over the eight-string overload by argument count.
	 */
	@Override
	public boolean tixian(String userid, String code, String money,String username,String name,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/tixian";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("code", "" + code);
		params.put("money", "" + money);
		params.put("username", "" + username);
		params.put("name", "" + name);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Eight-string overload on the same endpoint as the five-string one: adds type, branch,
	 * bank_type and bank_no, but does not send username.
	 */
	@Override
	public boolean tixian(String type, String userid, String name,String code,
			String money, String branch, String bank_type, String bank_no,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/tixian";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("userid", "" + userid);
		params.put("name", "" + name);
		params.put("code", "" + code);
		params.put("money", "" + money);
		params.put("branch", "" + branch);
		params.put("bank_type", "" + bank_type);
		params.put("bank_no", "" + bank_no);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends userid and money to chongzhi_order and expects SoftData rather than SoftBean.
	 */
	@Override
	public boolean chongzhi(String userid, String money,
			Listener<SoftData> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/chongzhi_order";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("money", "" + money);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends userid and type with paging; c is renamed to dis as in frbHomePage, e.g. p = 2 and c =
	 * 20 give p="2" and dis="20".
	 */
	@Override
	public boolean account(String userid, String type, int p, int c,
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/accountrunning";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("type", "" + type);
		params.put("p", "" + p);
		params.put("dis", "" + c);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Takes no request arguments and expects LifeHelperCity; the Tools endpoints split between
	 * this type and LifeHelperSelect, so each caller must use the listener type declared here.
	 */
	@Override
	public boolean supportcity(
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/supportcity";
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Takes no request arguments; the hpzlquery URL reaches the manager unchanged with a
	 * LifeHelperCity reply type.
	 */
	@Override
	public boolean hpzlquery(
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/hpzlquery";
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Five strings under keys equal to their names, sent to wzquery with a LifeHelperSelect reply
	 * type.
	 */
	@Override
	public boolean wzquery(String city, String hphm, String hpzl,String engineno,String classno,
			Listener<LifeHelperSelect> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/wzquery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", "" + city);
		params.put("hphm", "" + hphm);
		params.put("hpzl", "" + hpzl);
		params.put("engineno", "" + engineno);
		params.put("classno", "" + classno);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		
		
		return false;
	}

	/**
	 * Takes no request arguments and expects LifeHelperCity; lotteryquery below takes lotteryid
	 * and date for the same reply type.
	 */
	@Override
	public boolean lotterylist(
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/lotterylist";
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends the single key train and expects LifeHelperSelect.
	 */
	@Override
	public boolean trainquery(String train,
			Listener<LifeHelperSelect> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/trainquery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("train", "" + train);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		return false;
	}

	/**
	 * Takes no request arguments and expects LifeHelperSelect; brandId, seriesId and modelId are
	 * what getCarSeriesList, getCarModelList and getUsedCarPrice send.
	 */
	@Override
	public boolean getCarBrandList(Listener<LifeHelperSelect> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/getCarBrandList";
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends brandId and expects LifeHelperSelect, whereas getCarModelList further down expects
	 * LifeHelperCity.
	 */
	@Override
	public boolean getCarSeriesList(String brandId,
			Listener<LifeHelperSelect> listener, ErrorListener errorListener) {
		
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/getCarSeriesList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("brandId", "" + brandId);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		return false;
	}

	/**
	 * Takes no request arguments; the getAllCity URL reaches the manager unchanged.
	 */
	@Override
	public boolean getAllCity(Listener<LifeHelperSelect> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/getAllCity";
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		return false;
	}

	

	/**
	 * Four strings under keys equal to their names; regDate and mile are passed as text, so their
	 * format is up to the caller.
	 */
	@Override
	public boolean getUsedCarPrice(String modelId,String regDate,String mile, String zone,
			Listener<LifeHelperSelect> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/getUsedCarPrice";
		Map<String, String> params = new HashMap<String, String>();
		params.put("modelId", "" + modelId);
		params.put("regDate", "" + regDate);
		params.put("mile", "" + mile);
		params.put("zone", "" + zone);
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Takes no request arguments and expects a SoftList, under the RegMember path rather than
	 * Tools.
	 */
	@Override
	public boolean getbank_type(
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/getbank_type";
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Takes no request arguments and expects LifeHelperCity.
	 */
	@Override
	public boolean rmbquotquery(
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/rmbquotquery";
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends only orderid to fhrqianshou.
	 */
	@Override
	public boolean fhrqianshou(String orderid,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/fhrqianshou";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends orderid and userid to the Newversion ordercancel endpoint; lhrcancel sends the same
	 * two keys to a different endpoint.
	 */
	@Override
	public boolean ordercancel(String userid, String orderid,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/ordercancel";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", "" + orderid);
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends seriesId and expects LifeHelperCity, not the LifeHelperSelect used by the brand and
	 * series calls.
	 */
	@Override
	public boolean getCarModelList(String seriesId,
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/getCarModelList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("seriesId", "" + seriesId);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Takes no request arguments and expects LifeHelperCity.
	 */
	@Override
	public boolean flightszm(
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/flightszm";
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Three strings under keys equal to their names; flightDate is passed as text, so its format
	 * is fixed by the caller.
	 */
	@Override
	public boolean flightquery(String orgCity,String dstCity,String flightDate,
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/flightquery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgCity", "" + orgCity);
		params.put("dstCity", "" + dstCity);
		params.put("flightDate", "" + flightDate);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		return false;
	}

	/**
	 * Same single userid key as myCar but sent to MycarSelect_filter.
	 */
	@Override
	public boolean MycarSelect_filter(String userid,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/MycarSelect_filter";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends city and expects LifeHelperSelect.
	 */
	@Override
	public boolean oilquery(String city,
			Listener<LifeHelperSelect> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/oilquery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", "" + city);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends cityname, not city as oilquery does.
	 */
	@Override
	public boolean weatherquery(String cityname,
			Listener<LifeHelperSelect> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/weatherquery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityname", "" + cityname);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperSelect.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends lotteryid and date and expects LifeHelperCity.
	 */
	@Override
	public boolean lotteryquery(String lotteryid, String date,
			Listener<LifeHelperCity> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Tools/lotteryquery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("lotteryid", "" + lotteryid);
		params.put("date", "" + date);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, LifeHelperCity.class, listener,errorListener);
		return false;
	}

	/**
	 * Takes no request arguments; the updatevesion URL, spelled that way, goes to the manager
	 * unchanged with a SoftBean reply type.
	 */
	@Override
	public boolean updatevesion(Listener<SoftBean> listener,
			ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/RegMember/updatevesion";
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Uses the Fujin path, whose paging keys are page and pageSize rather than p and dis; for
	 * example page = 1 and pageSize = 10 give page="1" and pageSize="10". The user key is
	 * capitalised as Uid.
	 */
	@Override
	public boolean myrelease(String Uid, int page, int pageSize,
			Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Fujin/myArticleList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("Uid", "" + Uid);
		params.put("page", "" + page);
		params.put("pageSize", "" + pageSize);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	

	/**
	 * Sends level as text to fujinCategoryList; categoryHome further down takes no arguments.
	 */
	@Override
	public boolean categorylist(String level,
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Fujin/fujinCategoryList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("level", "" + level);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Nine strings, with the A_ prefixed and image keys taken verbatim from the parameter names;
	 * the images are plain strings here, so their form is decided entirely by the caller.
	 */
	@Override
	public boolean fbinfo(String Uid,String A_name,String A_tel,String A_address,
			String m_id,String A_intro,String first_image,String second_image,
			String third_image,Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Fujin/myArticlePublish";
		Map<String, String> params = new HashMap<String, String>();
		params.put("Uid", "" + Uid);
		params.put("A_name", "" + A_name);
		params.put("A_tel", "" + A_tel);
		params.put("A_address", "" + A_address);
		params.put("m_id", "" + m_id);
		params.put("A_intro", "" + A_intro);
		params.put("first_image", "" + first_image);
		params.put("second_image", "" + second_image);
		params.put("third_image", "" + third_image);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	

	/**
	 * Sends id and Uid to myArticleCancel; fbdelete below sends the same two keys to
	 * myArticleDelete.
	 */
	@Override
	public boolean fbcancel(String id, String Uid,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Fujin/myArticleCancel";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		params.put("Uid", "" + Uid);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Unlike most methods, values go into the map without the "" + prefix, so a null id or Uid
	 * stays null in the map instead of becoming the text "null"; what connectParams does with that
	 * is up to NetworkUtils.
	 */
	@Override
	public boolean fbdelete(String id, String Uid,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("Uid", Uid);
		// The endpoint is passed straight into connectParams instead of through a local url
		// variable first; the result is the same combined string.
		String url = NetworkUtils.connectParams("http://www.logistics-service.example/index.php/AppV2/Fujin/myArticleDelete", params);
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	

	/**
	 * Sends the same six fields as fbinfo without the images, mapping lowercase parameters such as
	 * a_name to keys such as A_name; values are stored raw, so nulls stay null.
	 */
	@Override
	public boolean fbcheck(String Uid, String a_name, String a_tel,
			String a_address, String m_id, String a_intro,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("Uid", Uid);
		params.put("A_name", a_name);
		params.put("A_tel", a_tel);
		params.put("A_address", a_address);
		params.put("m_id", m_id);
		params.put("A_intro", a_intro);
		String url = NetworkUtils.connectParams("http://www.logistics-service.example/index.php/AppV2/Fujin/addArticleCheck", params);
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * keyword and both location strings are stored raw, so nulls stay null; the two ints are
	 * converted two ways with the same result, e.g. page = 3 becomes "3" and pageSize = 20 becomes
	 * "20".
	 */
	@Override
	public boolean searchArticle(String keyword, String location_x,
			String location_y, int page, int pageSize,
			Listener<SoftList> listener, ErrorListener errorListener) {
		
		String url="http://www.logistics-service.example/index.php/AppV2/Fujin/searchArticle";
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword",  keyword);
		params.put("location_x", location_x);
		params.put("location_y",location_y);
		params.put("page",page + "");
		// String.valueOf and the + "" used for page produce the same decimal text for an int.
		params.put("pageSize", String.valueOf(pageSize));
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * First of four phone-change requests whose endpoints are named changePhone_step1,
	 * changePhone_step1_verify, changePhone_step2 and changePhone_step2_done; nothing in this
	 * class makes callers run them in that order.
	 */
	@Override
	public boolean getOldcode(String oldphone, Listener<UserBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/changePhone_step1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldphone", "" + oldphone);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends oldphone and code to changePhone_step1_verify.
	 */
	@Override
	public boolean getOldPhone(String oldphone, String code, Listener<UserBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/changePhone_step1_verify";
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldphone", "" + oldphone);
		params.put("code", "" + code);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends only newphone to changePhone_step2.
	 */
	@Override
	public boolean getNewcode(String newphone, Listener<UserBean> listener,	ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/changePhone_step2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("newphone", "" + newphone);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends newphone, code and oldphone to changePhone_step2_done, so the caller must still hold
	 * the old number at this point.
	 */
	@Override
	public boolean getNewPhone(String newphone, String code, String oldphone, Listener<UserBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/changePhone_step2_done";
		Map<String, String> params = new HashMap<String, String>();
		params.put("newphone", "" + newphone);
		params.put("code", "" + code);
		params.put("oldphone", "" + oldphone);
		url = NetworkUtils.connectParams(url, params);
		mBaseNetManager.getNetMsgBase(url, UserBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Takes no request arguments and expects a SoftList.
	 */
	@Override
	public boolean getTradetype(Listener<SoftList> listener,ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/getTradetype";
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	/**
	 * Nine keys sent to the Newversion reference_price endpoint, including car_type but not
	 * is_tihuo or is_paisong; the reply type is SoftData.
	 */
	@Override
	public boolean getReference_price(String type, String userid, String car_type, String send_city, String send_addr, 
			String rece_city, String rece_addr, String volumn, String weight, 
			Listener<SoftData> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/reference_price";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("userid", "" + userid);
		params.put("car_type", "" + car_type);
		
		params.put("send_city", "" + send_city);
		params.put("send_addr", "" + send_addr);
		
		params.put("rece_city", "" + rece_city);
		params.put("rece_addr", "" + rece_addr);
		
		params.put("volumn", "" + volumn);
		params.put("weight", "" + weight);
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		return false;
	}
	
	
	/**
	 * Same endpoint as getReference_price, but drops car_type and adds is_tihuo and is_paisong, so
	 * the two overloads send different key sets to the same URL.
	 */
	@Override
	public boolean getReference_prices(String type, String userid,
	String send_city,String send_addr,String rece_city,String rece_addr,
			String volumn, String weight,
			String is_tihuo, String is_paisong,
			Listener<SoftData> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/reference_price";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("userid", "" + userid);
		
		params.put("send_city", "" + send_city);
		params.put("send_addr", "" + send_addr);
		
		params.put("rece_city", "" + rece_city);
		params.put("rece_addr", "" + rece_addr);
		
		params.put("volumn", "" + volumn);
		params.put("weight", "" + weight);
		
		params.put("is_tihuo", "" + is_tihuo);
		params.put("is_paisong", "" + is_paisong);
		
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftData.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends cankao_money and free_money as text to price_check.
	 */
	@Override
	public boolean price_check(String cankao_money,String free_money,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/price_check";
		Map<String, String> params = new HashMap<String, String>();
		params.put("cankao_money", "" + cankao_money);
		params.put("free_money", "" + free_money);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		return false;
	}

	/**
	 * Sends userid and id to cancleFrb, spelled that way in both the method and the endpoint.
	 */
	@Override
	public boolean cancleFrb(String userid,String id,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newfrb/cancleFrb";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("id", "" + id);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Sends userid and car_number to carnoCheck.
	 */
	@Override
	public boolean carnoCheck(String userid, String car_number,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Logistics/carnoCheck";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("car_number", "" + car_number);
		url = NetworkUtils.connectParams(url, params);
		
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,errorListener);
		
		return false;
	}

	/**
	 * Takes no request arguments; the fujinCategoryHome URL goes to the manager unchanged.
	 */
	@Override
	public boolean categoryHome(Listener<SoftList> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Fujin/fujinCategoryHome";
		mBaseNetManager.getNetMsgBase(url, SoftList.class, listener,errorListener);
		return false;
	}

	

	/**
	 * The recharge_amount argument is sent under the key order_jiner, so the parameter name and
	 * the server key differ.
	 */
	@Override
	public boolean getTN(String userid, String recharge_amount,
			Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Money/unionPayChongzhi";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("order_jiner", "" + recharge_amount);
		url = NetworkUtils.connectParams(url, params);	
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,	errorListener);
		return false;
	}

	/**
	 * Sends only userid to logistics_sendorder_check.
	 */
	@Override
	public boolean logistics_sendorder_check(String userid,	Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/logistics_sendorder_check";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		url = NetworkUtils.connectParams(url, params);	
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,	errorListener);
		return false;
	}

	/**
	 * Four strings under keys equal to their names, including zidong_zonge, which orderadd also
	 * sends.
	 */
	@Override
	public boolean order_pay_check(String userid, String orderid, String usefrb, String zidong_zonge, Listener<SoftBean> listener, ErrorListener errorListener) {
		String url="http://www.logistics-service.example/index.php/AppV2/Newversion/order_pay_check";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", "" + userid);
		params.put("orderid", "" + orderid);
		params.put("usefrb", "" + usefrb);
		params.put("zidong_zonge", "" + zidong_zonge);
		url = NetworkUtils.connectParams(url, params);	
		mBaseNetManager.getNetMsgBase(url, SoftBean.class, listener,	errorListener);
		return false;
	}
	 

}
