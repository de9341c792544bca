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
 * implementation and caller must handle. Only page and pageSize are int; every other value,
 * including ids, coordinates, distance, weight, volume and amounts, is a String, so its format is
 * the caller's to choose. Several names are overloaded: cartype, qiangdan, tixian and getUserInfo.
 * Because their parameters are nearly all Strings, the overloads are told apart only by how many
 * Strings they take. Adding one String to a shorter form can give it the same signature as a
 * longer one, which will not compile.
 */
public interface IDataGetter{
	 /** 根据分类id获取文章列表--网络获取数据*/
	 public boolean categorylist(String categoryId,
		       Listener<SoftList> listener, ErrorListener errorListener);
	 /** 获取帮助文章首页*/
	 public boolean categoryHome(Listener<SoftList> listener, ErrorListener errorListener);
	 /** 提出建议*/
	 public boolean SuggestAdd(String userId, String token, String content, 
			 Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 搜索文章*/
	 public boolean searchArticle(String keyword, String categoryId, String sort, int page, int pageSize, 
			 Listener<SoftList> listener, ErrorListener errorListener);
	 /** 获取邮编城市*/
	 public boolean getCity(Listener<SoftList> listener, ErrorListener errorListener);
	 /** 获取物流详情*/
	 public boolean logistics_sendorder_check(String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 获取我的订单*/
	 public boolean myorder_list(String userId, int page, int pageSize, String status, String orderId,
	          String goodName, Listener<SoftList> listener, ErrorListener errorListener);
	 /** 我的抢单*/
	 public boolean myqiangdan(String userId, int page, int pageSize, String status, String orderId, String goodName, 
			 Listener<SoftList> listener, ErrorListener errorListener);
	 /** 我的发布*/
	 public boolean myrelease(String userId, int page, int pageSize, 
			 Listener<SoftList> listener, ErrorListener errorListener);
	 /** 获取收货地址*/
	 public boolean myAddress(String userId, Listener<SoftList> listener, ErrorListener errorListener);
	 /** 删除收货地址*/
	 public boolean deleteAddress(String userId, String addressId, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 添加收货地址*/
	 public boolean addAddress(String userId, String token, String name, String phone, String address,
			 Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 编辑收货地址*/
	 public boolean editAddress(String userId, String token, String addressId, String name, String phone,
	         String address, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 发票抬头*/
	 public boolean invoice(String userId, Listener<SoftList> listener, ErrorListener errorListener);
	 /** 删除发票抬头*/
	 public boolean deleteInvoice(String invoiceId, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 添加发票抬头*/
	 public boolean fbinfo(String userId, String token, String name, String phone, String address, String city,
			 String district, String remark, String email, Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 修改发票抬头*/
	 public boolean fbcheck(String userId, String token, String invoiceId, String name, String phone, String address,
	         Listener<SoftBean> listener, ErrorListener errorListener);
	 /** 车辆类型*/
	 public boolean cartype(Listener<SoftList> listener, ErrorListener errorListener);
	 /**
	  * Overload of the no-argument cartype above, adding a parentId, with the same SoftList result
	  * type. The two forms differ only in that one String, so a call with a null literal in that
	  * place still resolves here; the no-argument form is only reached by passing listeners alone.
	  */
	 public boolean cartype(String parentId, Listener<SoftList> listener, ErrorListener errorListener);
     /** 货物类型*/
     public boolean goodstype(Listener<SoftList> listener, ErrorListener errorListener);
     /** 交易类型*/
     public boolean getTradetype(Listener<SoftList> listener, ErrorListener errorListener);
     /** 银行类型*/
     public boolean getbank_type(Listener<SoftList> listener, ErrorListener errorListener);
     /** 更新版本*/
     public boolean updatevesion(Listener<SoftBean> listener, ErrorListener errorListener);
     /** 参考运费*/
     public boolean reference(String userId, String token, String startplace, 
    		 String startlong, String startlati, String endplace, String endlong, 
    		 String endlati, String distance, String loadnumber, String cartype, 
    		 String cartypeid, String weight, String vol, String tradetype, 
    		 String freight, Listener<SoftData> listener, ErrorListener errorListener);
     /** 到货预报*/
     public boolean orderturnover(int page, int pageSize, 
    		 Listener<SoftList> listener, ErrorListener errorListener);
     /** 账号明细*/
     public boolean account(String userId, String token, int page, int pageSize, 
    		 Listener <SoftList> listener, ErrorListener errorListener);
     /** 绑定支付宝账号*/
     public boolean accountalipay(String userId, String token, String name, String account, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * 获取个人资料
      * @param userId 用户id
      */
     public boolean myselfInfo(String userId, Listener <SoftData> listener, ErrorListener errorListener);
     /**
      * 业务员设置信息
      * @param userId 用户id
      */
     public boolean qiangdanman(String userId, Listener <SoftData> listener, ErrorListener errorListener);
     /** 用户抢单*/
     public boolean qiangdan( String userId, 
    		 String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 自动运费*/
     public boolean freight(String cityId, Listener<SoftData> listener, ErrorListener errorListener);
     /** 发布订单*/
     public boolean orderadd( String gname, String gtype, String gnum, 
    		 String gvol, String gweight, String gtype2, String sname, String sphone, 
    		 String splace, String shaddress, String slong, String slati, String ename, 
    		 String ephone, String eplace, String ehaddress, String elong, String elati, 
    		 String cartype, String distance, String tradetype, String userId, String balance, 
    		 String privatebalance, String finvoicetitle, String ftype, String ftitle4, 
    		 String fbname, String fbphone, String fbaddress, String fbprovince, String fbcity, 
    		 String fbdistrict, String remark, Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * Takes the same userId and orderId pair as orderhandle and ordercancel, with a SoftBean
      * result; nothing in its signature tells these calls apart, so each caller must pick the
      * method by name.
      */
     public boolean otherzhiding(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 设置司机*/
     public boolean orderhandle(String userId, String orderId, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 取消订单*/
     public boolean ordercancel(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
  
     /** 订单评论*/
     public boolean ordercomment(String userId, String orderId, String comment, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     

     /**选择品牌接口 */
     public boolean getCarBrandList(Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /** 选择车系*/
     public boolean getCarSeriesList(String brandId, Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /**选择车型*/
     public boolean getCarModelList(String seriesId, Listener<LifeHelperCity> listener, ErrorListener errorListener);
     /** 获取平均二手车价格*/
     public boolean getUsedCarPrice(String brand, String series, String model, String year, 
    		 Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     
     /**
      * Identified by an applyId together with the userId, and answered with a SoftBean like the
      * other single-action calls here.
      */
     public boolean lhrcancel(String userId, String applyId, Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * Takes only the userId and no token or further id, so the request carries nothing else to
      * say which record it acts on.
      */
     public boolean unsetlhr(String userId, Listener<SoftBean> listener, ErrorListener errorListener);
   
     /** 支付宝提现*/
     public boolean tixian(String userId, String token, String amount, String bank, String account, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提现验证码*/
     public boolean tixiancode(String userId, String code, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提现*/
     public boolean tixian(String userId, String token, String amount, String bank, String name, 
    		 String account, String code, String remark, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     
     /** 添加司机*/
     public boolean addDriver(String userId, String token, String driverName, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 金币领取信息*/
     public boolean frbcash(String userId, 
    		 String name, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 金币领取信息查看*/
     public boolean frbCashCheck(Listener<SoftBean> listener, ErrorListener errorListener);
     /** 修改司机*/
     public boolean editDriver(String userId, String token, String driverId, String driverName, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 删除司机*/
     public boolean deleteDriver(String userId, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 保存车辆*/
     public boolean addTrip(String userId, String token, String carNo, String carType, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 删除车辆*/
     public boolean deleteTrip(String tripId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 我的车辆*/
     public boolean myTrip(String userId, Listener<SoftList> listener, ErrorListener errorListener);
     /** 车辆认证*/
     public boolean carnoCheck(String userId, String carNo, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 我的车源*/
     public boolean myCar(String userId, Listener<SoftList> listener, ErrorListener errorListener);
     /**
      * Unlike deleteAddress, deleteInvoice and deleteTrip, which answer with SoftBean, this delete
      * hands its response to a Listener of SoftList. A caller written for the other deletes'
      * result type will not compile against it.
      */
     public boolean myCardelete(String carId, Listener<SoftList> listener, ErrorListener errorListener);
     /** 抢单预约列表*/
     public boolean pendingorder(String userId, int page, int pageSize, 
    		 Listener<SoftList> listener, ErrorListener errorListener);
     /** 购买金币*/
     public boolean buyFrb(String userId, String amount,
    		 String remark, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 取消金币交易*/
     public boolean cancleFrb(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 出售金币*/
     public boolean saleFrb(String userId, String type, 
    		 String amount,Listener<SoftBean> listener, ErrorListener errorListener);
     /** 转赠金币*/
     public boolean frbgive(String userId, String token, String amount,
    		 String remark, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 发布购买商的信息*/
     public boolean qiangdan(String userId, String token, String selltype, String sellprice, 
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 抢单列表*/
     public boolean orderlist(String userId, String token, String loginTime, String status,
    		 int page, int pageSize, Listener<SoftList> listener, ErrorListener errorListener);
     /** 金币首页*/
     public boolean frbHomePage(String userId, int page, int pageSize, Listener<SoftList> listener, ErrorListener errorListener);
     /** 提现记录*/
     public boolean frbRecode(String userId, String token, int page, int pageSize, 
    		 Listener<SoftList> listener, ErrorListener errorListener);
     /** 提交购买金币信息*/
     public boolean buyMuch(String userId, String token, String amount, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提交出售金币信息*/
     public boolean sellMuch(String userId, String token, String amount, Listener<SoftBean> listener, ErrorListener errorListener);
    
     /** 获取城市列表*/
     public boolean getAllCity(Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /** 支持城市*/
     public boolean supportcity(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 号牌种类*/
     public boolean hpzlquery(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 违章查询*/
     public boolean wzquery(String province, String city, String hphm, String engineno, String classcode, Listener<LifeHelperSelect> listener,ErrorListener errorListener);
     /** 油卡充值*/
     public boolean chongzhi(String mobile, String fillPrice, Listener<SoftData> listener, ErrorListener errorListener);
     /** 机场三字码*/
     public boolean flightszm(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 天气查询*/
     public boolean weatherquery(String cityname,Listener<LifeHelperSelect> listener,ErrorListener errorListener);
     /** 人民币牌价*/
     public boolean rmbquotquery(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 彩票列表*/
     public boolean lotterylist(Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 彩票开奖查询*/
     public boolean lotteryquery(String lotteryname,String lotteryno,Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /** 查车次*/ 
     public boolean trainquery(String trainno,Listener<LifeHelperSelect> listener,ErrorListener errorListener);
     /** 航班*/
     public boolean flightquery(String code,String departure,String arrival,Listener<LifeHelperCity> listener,ErrorListener errorListener);
     /**油价查询*/
     public boolean oilquery(String pro, Listener<LifeHelperSelect> listener, ErrorListener errorListener);
     /** 修改密码*/
     public boolean editpwd(String mobile, String currpwd, String newpwd1, String newpwd2, Listener<UserBean> listener, ErrorListener errorListener);
     /** 密码校验提交*/
     public boolean findpwd(String mobile, String messagecode, String newpwd1, Listener<UserBean> listener, ErrorListener errorListener);
     /** 验证信息获取*/
     public boolean findpwdmsg(String mobile, Listener<UserBean> listener, ErrorListener errorListener);
     /** 更改手机号*/
     public boolean changephone(String mobile, String messagecode, String newphone, Listener<UserBean> listener, ErrorListener errorListener);
     /** 更改手机号验证信息*/
     public boolean changephonemsg(String mobile, String newphone, Listener<UserBean> listener, ErrorListener errorListener);
     /** 注册*/
     public boolean getRegist(String mobile, String messagecode, String newpwd1, String token, Listener<UserBean> listener,ErrorListener errorListener);
     
     /** 获取短信验证码*/
     public boolean getcode(String mobile, Listener<UserBean> listener,ErrorListener errorListener);
     /** 旧手机获取验证码*/
     public boolean getOldcode(String userId, Listener<UserBean> listener,ErrorListener errorListener);
     /** 新手机获取验证码*/
     public boolean getNewcode(String newPhone, Listener<UserBean> listener,ErrorListener errorListener);
     /** 获取旧手机号*/
     public boolean getOldPhone(String userId, String token, Listener<UserBean> listener,ErrorListener errorListener);
     /** 绑定新手机号*/
     public boolean getNewPhone(String userId, String token, String messageCode, Listener<UserBean> listener,ErrorListener errorListener);
     
     /**获取个人资料*/
     public boolean getUserInfo(String userId, String token,
    		 Listener<UserBean> listener, ErrorListener errorListener);
     /**获取其他用户资料*/
     public boolean getUserInfo(String userId, String token, String targetId,
    		 Listener<UserBean> listener, ErrorListener errorListener);
     
     /** 支付车货订单*/
     public boolean order_pay_check(String userId, String token, String orderId, String type,
    		 Listener<SoftBean> listener, ErrorListener errorListener);
     /** 获取银联payment*/
     public boolean getTN(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 试算优惠券*/
     public boolean price_check(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 签收验证*/
     public boolean qianshouverify(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 参考价格*/
     public boolean getReference_price(String cartype, String distance, String weight, String vol, String tradetype, String startlong, 
    		 String startlati, String endlong, String endlati, Listener<SoftData> listener, ErrorListener errorListener);
     /** 参考价格2*/
     public boolean getReference_prices(String cartype, String distance, String weight, String vol, String tradetype, String startlong, 
    		 String startlati, String endlong, String endlati, String loadnumber, Listener<SoftData> listener, ErrorListener errorListener);
     /** 提货验证码*/
     public boolean tihuosms(String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 提货验证*/
     public boolean tihuoverify(String orderId, String messageCode, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 签收验证码*/
     public boolean qianshousms(String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 发货人签收*/
     public boolean fhrqianshou(String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 获取车牌*/
     public boolean MycarSelect_filter(String userId, Listener<SoftList> listener, ErrorListener errorListener);
     /** 冻结金币列表*/
     public boolean myFreb(String userId, Listener<SoftData> listener, ErrorListener errorListener);
     /** 冻结金币*/
     public boolean fbcancel(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /**
      * Same parameters and SoftBean result as fbcancel above. The doc comment above fbcancel
      * belongs to fbcancel alone, and the two are distinguished only by name.
      */
     public boolean fbdelete(String userId, String orderId, Listener<SoftBean> listener, ErrorListener errorListener);
     /** 选择承运人*/
     public boolean myDriver(String userId, Listener<SoftList> listener, ErrorListener errorListener);
     
}
