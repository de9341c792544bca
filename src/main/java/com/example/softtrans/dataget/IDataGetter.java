package com.example.softtrans.dataget;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.model.UserBean;

/**
 * Contract for the app's server and helper-service requests, each one method taking its inputs
 * followed by a Volley Listener typed with the model the response is read into (SoftList,
 * SoftBean, SoftData, UserBean, LifeHelperSelect or LifeHelperCity) and an ErrorListener for
 * failures. The listener type fixes how each response is parsed, so changing it changes what every
 * implementation and caller must handle. Only the page number and page size (p with dis or c,
 * page with pageSize) are int; every other value, including ids, coordinates, distance, weight,
 * volume and amounts, is a String, so its format is the caller's to choose. Several names are
 * overloaded: cartype, qiangdan, tixian and getUserInfo. Because their parameters are nearly all
 * Strings, the overloads are told apart only by how many Strings they take. Adding one String to
 * a shorter form can give it the same signature as a longer one, which will not compile.
 */
public interface IDataGetter{
	 /** 按级别获取附近分类*/
	 public boolean categorylist(String level,
		       Listener<SoftList> listener, ErrorListener errorListener);
	 /** 附近分类首页*/
	 public boolean categoryHome(Listener<SoftList> listener, ErrorListener errorListener);
	 /** 提出建议*/
	 public boolean SuggestAdd(String suggestcontent, String tel, String man, 
			 Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 搜索文章*/
	 public boolean searchArticle(String keyword, String location_x, String location_y, int page, int pageSize, 
			 Listener<SoftList> listener, ErrorListener errorListener);
	 /** 获取省市列表*/
	 public boolean getCity(Listener<SoftList> listener, ErrorListener errorListener);
	 /** 检查用户能否发货*/
	 public boolean logistics_sendorder_check(String userid, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 获取我的订单*/
	 public boolean myorder_list(String userid, int p, int dis, String startTime, String endTime,
	          String order_status, Listener<SoftList> listener, ErrorListener errorListener);
	 /** 我的抢单*/
	 public boolean myqiangdan(String userid, int p, int dis, String startTime, String endTime, String order_status, 
			 Listener<SoftList> listener, ErrorListener errorListener);
	 /** 我的发布*/
	 public boolean myrelease(String Uid, int page, int pageSize, 
			 Listener<SoftList> listener, ErrorListener errorListener);
	 /** 获取收货地址*/
	 public boolean myAddress(String userid, Listener<SoftList> listener, ErrorListener errorListener);
	 /** 删除收货地址*/
	 public boolean deleteAddress(String userid, String id, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 添加收货地址*/
	 public boolean addAddress(String userid, String name, String phone, String town, String address,
			 Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 编辑收货地址*/
	 public boolean editAddress(String userid, String id, String name, String phone, String town,
	         String address, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 发票抬头*/
	 public boolean invoice(String userid, Listener<SoftList> listener, ErrorListener errorListener);
	 /** 删除发票抬头*/
	 public boolean deleteInvoice(String id, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 发布附近信息*/
	 public boolean fbinfo(String Uid, String A_name, String A_tel, String A_address, String m_id, String A_intro,
			 String first_image, String second_image, String third_image, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 检查附近信息能否发布*/
	 public boolean fbcheck(String Uid, String a_name, String a_tel, String a_address, String m_id, String a_intro,
	         Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 车辆类型*/
	 public boolean cartype(Listener<SoftList> listener, ErrorListener errorListener);
	 /**
	  * Overload of the no-argument cartype above, adding a type, with the same SoftList result
	  * type. The two forms differ only in that one String, so a call with a null literal in that
	  * place still resolves here; the no-argument form is only reached by passing listeners alone.
	  */
	 public boolean cartype(String type, Listener<SoftList> listener, ErrorListener errorListener);
     /** 货物类型*/
     public boolean goodstype(Listener<SoftList> listener, ErrorListener errorListener);
     /** 交易类型*/
     public boolean getTradetype(Listener<SoftList> listener, ErrorListener errorListener);
     /** 银行类型*/
     public boolean getbank_type(Listener<SoftList> listener, ErrorListener errorListener);
     /** 更新版本*/
     public boolean updatevesion(Listener<SoftBean> listener, ErrorListener errorListener);
     /** 参考运费*/
     public boolean reference(String type, String car_type, String send_city, 
    		 String send_addr, String send_man, String send_tel, String rece_city, 
    		 String rece_addr, String rece_man, String rece_tel, String userid, 
    		 String weight, String volumn, String is_tihuo, String is_paisong, 
    		 String goods_num, Listener<SoftData> listener, ErrorListener errorListener);
     /** 到货预报*/
     public boolean orderturnover(int p, int c, 
    		 Listener<SoftList> listener, ErrorListener errorListener);
     /** 账号明细*/
     public boolean account(String userid, String type, int p, int c, 
    		 Listener <SoftList> listener, ErrorListener errorListener);
     /** 绑定支付宝账号*/
     public boolean accountalipay(String orderid, String qiangdanid, String payment_money, String payment_frb, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * 获取个人资料
      * @param userid 用户id
      */
     public boolean myselfInfo(String userid, Listener <SoftData> listener, ErrorListener errorListener);
     /**
      * 抢单人资料
      * @param qiangdanid 抢单id
      */
     public boolean qiangdanman(String qiangdanid, Listener <SoftData> listener, ErrorListener errorListener);
     /** 用户抢单*/
     public boolean qiangdan( String userid, 
    		 String id, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 自动运费*/
     public boolean freight(String userid, Listener<SoftData> listener, ErrorListener errorListener);
     /** 发布订单*/
     public boolean orderadd( String userid, String type, String truck_type, 
    		 String car_type, String tihuo_time, String send_city, String send_addr, String send_man, 
    		 String send_tel, String goodstype, String goodsnum, String weight, String volun, 
    		 String rece_city, String rece_addr, String rece_man, String rece_tel, String rece_time, 
    		 String is_tihuo, String is_supervise, String is_paisong, String other, String declare_money, 
    		 String cankao_distance, String cankao_money, String cankao_freight, String cankao_tihuo, 
    		 String canpai_pais, String free_money, String message, String is_baoxian, String shouyiren, 
    		 String insurance, String zidong_zonge, Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * Takes two ids, as orderhandle and ordercancel do, with a SoftBean result; nothing in its
      * signature tells these calls apart, so each caller must pick the method by name.
      */
     public boolean otherzhiding(String orderid, String qiangdanid, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 设置司机*/
     public boolean orderhandle(String userid, String qiangdanid, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 取消订单*/
     public boolean ordercancel(String userid, String orderid, Listener<SoftBean> listener, ErrorListener errorListener);
  
     /** 订单评论*/
     public boolean ordercomment(String orderid, String comment_status, String comment, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     

     /**选择品牌接口 */
     public boolean getCarBrandList(Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /** 选择车系*/
     public boolean getCarSeriesList(String brandId, Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /**选择车型*/
     public boolean getCarModelList(String seriesId, Listener<LifeHelperCity> listener, ErrorListener errorListener);
     /** 获取平均二手车价格*/
     public boolean getUsedCarPrice(String modelId, String regDate, String mile, String zone, 
    		 Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     
     /**
      * Identified by an orderid together with the userid, and answered with a SoftBean like the
      * other single-action calls here.
      */
     public boolean lhrcancel(String orderid, String userid, Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * Takes only the userid and no token or further id, so the request carries nothing else to
      * say which record it acts on.
      */
     public boolean unsetlhr(String userid, Listener<SoftBean> listener, ErrorListener errorListener);
   
     /** 支付宝提现*/
     public boolean tixian(String userid, String code, String money, String username, String name, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提现验证码*/
     public boolean tixiancode(String userid, String money, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提现*/
     public boolean tixian(String type, String userid, String name, String code, String money, 
    		 String branch, String bank_type, String bank_no, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     
     /** 添加司机*/
     public boolean addDriver(String userid, String dname, String dtel, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 金币领取信息*/
     public boolean frbcash(String userid, 
    		 String num, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 金币领取信息查看*/
     public boolean frbCashCheck(Listener<SoftBean> listener, ErrorListener errorListener);
     /** 修改司机*/
     public boolean editDriver(String userid, String dname, String dtel, String id, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 删除司机*/
     public boolean deleteDriver(String id, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 保存路线*/
     public boolean addTrip(String userid, String startcode, String endcode, String roadcity, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 删除路线*/
     public boolean deleteTrip(String id, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 我的路线*/
     public boolean myTrip(String userid, Listener<SoftList> listener, ErrorListener errorListener);
     /** 车辆认证*/
     public boolean carnoCheck(String userid, String car_number, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 我的车源*/
     public boolean myCar(String userid, Listener<SoftList> listener, ErrorListener errorListener);
     /**
      * Unlike deleteAddress, deleteInvoice and deleteTrip, which answer with SoftBean, this delete
      * hands its response to a Listener of SoftList. A caller written for the other deletes'
      * result type will not compile against it.
      */
     public boolean myCardelete(String id, Listener<SoftList> listener, ErrorListener errorListener);
     /** 抢单预约列表*/
     public boolean pendingorder(String userid, int p, int dis, 
    		 Listener<SoftList> listener, ErrorListener errorListener);
     /** 购买金币*/
     public boolean buyFrb(String userid, String number,
    		 String price, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 取消金币交易*/
     public boolean cancleFrb(String userid, String id, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 出售金币*/
     public boolean saleFrb(String userid, String number, 
    		 String price,Listener<SoftBean> listener, ErrorListener errorListener);
     /** 转赠金币*/
     public boolean frbgive(String userid, String num, String fphone,
    		 String sphone, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 用户抢单，带车辆和司机*/
     public boolean qiangdan(String userid, String id, String car_id, String driver_id, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 抢单列表*/
     public boolean orderlist(String userid, String rece_city, String transport_type, String truck_type,
    		 int p, int c, Listener<SoftList> listener, ErrorListener errorListener);
     /** 金币首页*/
     public boolean frbHomePage(String userid, int p, int c, Listener<SoftList> listener, ErrorListener errorListener);
     /** 金币记录*/
     public boolean frbRecode(String userid, String date, int p, int c, 
    		 Listener<SoftList> listener, ErrorListener errorListener);
     /** 提交购买金币信息*/
     public boolean buyMuch(String userid, String number, String id, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提交出售金币信息*/
     public boolean sellMuch(String userid, String number, String id, Listener<SoftBean> listener, ErrorListener errorListener);
    
     /** 获取城市列表*/
     public boolean getAllCity(Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /** 支持城市*/
     public boolean supportcity(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 号牌种类*/
     public boolean hpzlquery(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 违章查询*/
     public boolean wzquery(String city, String hphm, String hpzl, String engineno, String classno, Listener<LifeHelperSelect> listener,ErrorListener errorListener);
     /** 油卡充值*/
     public boolean chongzhi(String userid, String money, Listener<SoftData> listener, ErrorListener errorListener);
     /** 机场三字码*/
     public boolean flightszm(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 天气查询*/
     public boolean weatherquery(String cityname,Listener<LifeHelperSelect> listener,ErrorListener errorListener);
     /** 人民币牌价*/
     public boolean rmbquotquery(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 彩票列表*/
     public boolean lotterylist(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 彩票开奖查询*/
     public boolean lotteryquery(String lotteryid,String date,Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 查车次*/ 
     public boolean trainquery(String train,Listener<LifeHelperSelect> listener,ErrorListener errorListener);
     /** 航班*/
     public boolean flightquery(String orgCity,String dstCity,String flightDate,Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /**油价查询*/
     public boolean oilquery(String city, Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /** 修改密码*/
     public boolean editpwd(String userid, String now_pwd, String new_pwd, String renew_pwd, Listener<UserBean> listener, ErrorListener errorListener);
     /** 密码校验提交*/
     public boolean findpwd(String username, String code, String password, Listener<UserBean> listener, ErrorListener errorListener);
     /** 验证信息获取*/
     public boolean findpwdmsg(String username, Listener<UserBean> listener, ErrorListener errorListener);
     /** 更改手机号*/
     public boolean changephone(String username, String code, String userid, Listener<UserBean> listener, ErrorListener errorListener);
     /** 更改手机号验证信息*/
     public boolean changephonemsg(String username, String userid, Listener<UserBean> listener, ErrorListener errorListener);
     /** 注册*/
     public boolean getRegist(String username, String code, String password, String recommend_tel, Listener<UserBean> listener,ErrorListener errorListener);
     
     /** 获取短信验证码*/
     public boolean getcode(String username, Listener<UserBean> listener,ErrorListener errorListener);
     /** 旧手机获取验证码*/
     public boolean getOldcode(String oldphone, Listener<UserBean> listener,ErrorListener errorListener);
     /** 新手机获取验证码*/
     public boolean getNewcode(String newphone, Listener<UserBean> listener,ErrorListener errorListener);
     /** 获取旧手机号*/
     public boolean getOldPhone(String oldphone, String code, Listener<UserBean> listener,ErrorListener errorListener);
     /** 绑定新手机号*/
     public boolean getNewPhone(String newphone, String code, String oldphone, Listener<UserBean> listener,ErrorListener errorListener);
     
     /**登录*/
     public boolean getUserInfo(String username, String password,
    		 Listener<UserBean> listener, ErrorListener errorListener);
     /**登录，同时上报推送token*/
     public boolean getUserInfo(String username, String password, String appleID,
    		 Listener<UserBean> listener, ErrorListener errorListener);
     
     /** 支付车货订单*/
     public boolean order_pay_check(String userid, String orderid, String usefrb, String zidong_zonge,
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 获取银联payment*/
     public boolean getTN(String userid, String recharge_amount, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 试算优惠券*/
     public boolean price_check(String cankao_money, String free_money, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 签收验证*/
     public boolean qianshouverify(String orderid, String code, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 参考价格*/
     public boolean getReference_price(String type, String userid, String car_type, String send_city, String send_addr, String rece_city, 
    		 String rece_addr, String volumn, String weight, Listener<SoftData> listener, ErrorListener errorListener);
     /** 参考价格2*/
     public boolean getReference_prices(String type, String userid, String send_city, String send_addr, String rece_city, String rece_addr, 
    		 String volumn, String weight, String is_tihuo, String is_paisong, Listener<SoftData> listener, ErrorListener errorListener);
     /** 提货验证码*/
     public boolean tihuosms(String orderid, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提货验证*/
     public boolean tihuoverify(String orderid, String code, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 签收验证码*/
     public boolean qianshousms(String orderid, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 发货人签收*/
     public boolean fhrqianshou(String orderid, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 获取车牌*/
     public boolean MycarSelect_filter(String userid, Listener<SoftList> listener, ErrorListener errorListener);
     /** 冻结金币列表*/
     public boolean myFreb(String userid, Listener<SoftData> listener, ErrorListener errorListener);
     /** 撤回我的发布*/
     public boolean fbcancel(String id, String Uid, Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * Same parameters and SoftBean result as fbcancel above. The doc comment above fbcancel
      * belongs to fbcancel alone, and the two are distinguished only by name.
      */
     public boolean fbdelete(String id, String Uid, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 选择承运人*/
     public boolean myDriver(String userid, Listener<SoftList> listener, ErrorListener errorListener);
     
}
