/*
 * Shared data holder for the app's server responses and list items: one class carries the fields
 * of users, vehicles, balances, addresses, orders, nearby listings and order takers, all as
 * strings except xb, two nested lists and a map point. Callers read what a given response filled
 * in; no getter checks. Only state_code, state_name and point have setters, so those are the
 * fields other code may change.
 */
package com.example.softtrans.model;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 通用数据：单个操作的返回，也是各列表的一项
 */
public class SoftBean extends NetBaseBean {

	/**
	 * Serial version id used if instances are Java-serialized.
	 */
	private static final long serialVersionUID = 1L;
	// 通用
	private String id, name, code, type, date, money;
	// 用户资料
	private String is_certificate, is_freighter, userType, realname, logintel, head_photo,
			vip_status, cardNO, card_photo, card_photo_hand, card_photo_reverse, shuiwu_no,
			shuiwu_photo, province_city, province_city_code, nickname, bareheaded_photo,
			contact_tel, fax, registertime;
	// 版本更新
	private String version, downloadurl;
	// 揽货人资料：车辆、证件
	private String car_id, car_checkstatus, car_xingshi, xingshiImg, xingshiImg_opposite,
			zhuceImg, end_time, zrx_no, zrx_img, zrx_cehckstatus, hg_no, hg_endtime, hg_img,
			hg_checkstatus;
	// 余额与福瑞币
	private String account, freeze_account, frbnumber, totelfrb, rate, uid, price, number;
	// 地址、省市区
	private String tel, city, town, address, detail_address, state_code, state_name;
	/**
	 * Nests the same type, so a tree of entries is read with the same getters at every level.
	 */
	private List<SoftBean> child;
	// 字典：货物类型、发票抬头
	private String type_name, fapiao_head, bill_no;
	// 参考价格
	private String juli, yunfei, chunyf, tihuo, paisong, chaozhongfei, frb, bx_lingdan,
			bx_tczc, fh_message, frb_rate, lh_message, bx_min, smjz_min;
	// 订单
	private String order_no, order_time, order_status, other, transport_type, truck_type,
			car_type, goodstype, goods_num, weight, volun, deal_status, deal_time, pay_status,
			pay_time, qianshou_time, shiji_tihuotime, is_supervise, is_tihuo, is_paisong,
			is_qiangdan, fapiao_type, declare_money, insurance, free_money, message, getfrb,
			zidong_zonge, tihuo_time, tihuo_address, tihuo_contactman, tihuo_tel, rece_time,
			rece_address, rece_man, rece_tel, payment_money, payment_frb, payment_type,
			cankao_distance, addr, tihuo_detailaddress, rece_detailaddress, tihuo_status,
			qianshou_status, qiangdan_status, is_cancel, is_frb, frb_dismoney, turnover,
			jiesuan_status, jiesuan_time, fpjiesuan_status, fpjiesuan_time;
	/**
	 * Order takers for an order, again as full SoftBean items, read through the order-taker
	 * getters at the end of the class.
	 */
	private List<SoftBean> qiangdan;
	// 附近：分类与发布的信息
	private String m_name, a_name, a_tel, a_address, a_intro, m_id, status, checknote,
			iscancle, a_x, a_y;
	/**
	 * Index into Constants.image and Constants.images, which each have eight entries, so it must
	 * lie in 0-7; being an int, it is 0 when never set.
	 */
	private int xb;
	/**
	 * transient: left out of Java serialization, so a deserialized copy has a null point until
	 * setPoint is called again.
	 */
	private transient LatLng point;
	// 抢单人
	private String qiangdanid, zhipaiid, drivername, drivertel, car_no, p_comment,
			m_comment, n_comment, self_introduce, first_image, second_image, third_image,
			qiangdan_no, qidan_no, chengjiao_no;

	/**
	 * Shared id field; its meaning depends on which response or list item this object came from.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * General type field shared by several responses, separate from truck_type, car_type and
	 * transport_type below.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Adapters pass this through TimeUnixUtils.getTime before showing it rather than showing it as
	 * is.
	 */
	public String getDate() {
		return date;
	}

	/**
	 * AccountAdapter shows this in its money column as the string holds it.
	 */
	public String getMoney() {
		return money;
	}

	public String getIs_certificate() {
		return is_certificate;
	}

	public String getIs_freighter() {
		return is_freighter;
	}

	public String getUserType() {
		return userType;
	}

	public String getRealname() {
		return realname;
	}

	public String getLogintel() {
		return logintel;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getVip_status() {
		return vip_status;
	}

	public String getCardNO() {
		return cardNO;
	}

	public String getCard_photo() {
		return card_photo;
	}

	public String getCard_photo_hand() {
		return card_photo_hand;
	}

	public String getCard_photo_reverse() {
		return card_photo_reverse;
	}

	public String getShuiwu_no() {
		return shuiwu_no;
	}

	public String getShuiwu_photo() {
		return shuiwu_photo;
	}

	public String getProvince_city() {
		return province_city;
	}

	public String getProvince_city_code() {
		return province_city_code;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBareheaded_photo() {
		return bareheaded_photo;
	}

	public String getContact_tel() {
		return contact_tel;
	}

	public String getFax() {
		return fax;
	}

	public String getRegistertime() {
		return registertime;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getCar_id() {
		return car_id;
	}

	/**
	 * MyCarAdapter reads "1" as passed and "3" as failed; any other value shows as under review.
	 */
	public String getCar_checkstatus() {
		return car_checkstatus;
	}

	public String getCar_xingshi() {
		return car_xingshi;
	}

	public String getXingshiImg() {
		return xingshiImg;
	}

	public String getXingshiImg_opposite() {
		return xingshiImg_opposite;
	}

	public String getZhuceImg() {
		return zhuceImg;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getZrx_no() {
		return zrx_no;
	}

	public String getZrx_img() {
		return zrx_img;
	}

	public String getZrx_cehckstatus() {
		return zrx_cehckstatus;
	}

	public String getHg_no() {
		return hg_no;
	}

	public String getHg_endtime() {
		return hg_endtime;
	}

	public String getHg_img() {
		return hg_img;
	}

	public String getHg_checkstatus() {
		return hg_checkstatus;
	}

	/**
	 * AccountAdapter shows this in its account column next to money.
	 */
	public String getAccount() {
		return account;
	}

	public String getFreeze_account() {
		return freeze_account;
	}

	public String getFrbnumber() {
		return frbnumber;
	}

	public String getTotelfrb() {
		return totelfrb;
	}

	public String getRate() {
		return rate;
	}

	public String getUid() {
		return uid;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * FrebRecodeAdapter shows this as the record's quantity.
	 */
	public String getNumber() {
		return number;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * AddressAdapter joins city, town and detail_address in that order into one line.
	 */
	public String getCity() {
		return city;
	}

	public String getTown() {
		return town;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail_address() {
		return detail_address;
	}

	/**
	 * With setState_code and setState_name, the state fields are the only strings here that other
	 * code can change.
	 */
	public String getState_code() {
		return state_code;
	}

	/**
	 * Row text for McityAdapter and RegionAdapter.
	 */
	public String getState_name() {
		return state_name;
	}

	public List<SoftBean> getChild() {
		return child;
	}

	/**
	 * Row text for GoodsTypeAdapter.
	 */
	public String getType_name() {
		return type_name;
	}

	/**
	 * InvoiceAdapter shows this together with bill_no.
	 */
	public String getFapiao_head() {
		return fapiao_head;
	}

	public String getBill_no() {
		return bill_no;
	}

	public String getJuli() {
		return juli;
	}

	public String getYunfei() {
		return yunfei;
	}

	public String getChunyf() {
		return chunyf;
	}

	public String getTihuo() {
		return tihuo;
	}

	public String getPaisong() {
		return paisong;
	}

	public String getChaozhongfei() {
		return chaozhongfei;
	}

	public String getFrb() {
		return frb;
	}

	public String getBx_lingdan() {
		return bx_lingdan;
	}

	public String getBx_tczc() {
		return bx_tczc;
	}

	public String getFh_message() {
		return fh_message;
	}

	public String getFrb_rate() {
		return frb_rate;
	}

	public String getLh_message() {
		return lh_message;
	}

	public String getBx_min() {
		return bx_min;
	}

	public String getSmjz_min() {
		return smjz_min;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getOther() {
		return other;
	}

	public String getTransport_type() {
		return transport_type;
	}

	/**
	 * MyCarAdapter shows this as text next to the plate.
	 */
	public String getTruck_type() {
		return truck_type;
	}

	/**
	 * Constants.sp_carcategory maps "1" to "5" onto indexes 0 to 4, so "3" shows 厢式; subtract one
	 * before indexing.
	 */
	public String getCar_type() {
		return car_type;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public String getWeight() {
		return weight;
	}

	public String getVolun() {
		return volun;
	}

	public String getDeal_status() {
		return deal_status;
	}

	public String getDeal_time() {
		return deal_time;
	}

	public String getPay_status() {
		return pay_status;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getQianshou_time() {
		return qianshou_time;
	}

	public String getShiji_tihuotime() {
		return shiji_tihuotime;
	}

	public String getIs_supervise() {
		return is_supervise;
	}

	public String getIs_tihuo() {
		return is_tihuo;
	}

	public String getIs_paisong() {
		return is_paisong;
	}

	public String getIs_qiangdan() {
		return is_qiangdan;
	}

	public String getFapiao_type() {
		return fapiao_type;
	}

	public String getDeclare_money() {
		return declare_money;
	}

	public String getInsurance() {
		return insurance;
	}

	public String getFree_money() {
		return free_money;
	}

	public String getMessage() {
		return message;
	}

	public String getGetfrb() {
		return getfrb;
	}

	public String getZidong_zonge() {
		return zidong_zonge;
	}

	public String getTihuo_time() {
		return tihuo_time;
	}

	public String getTihuo_address() {
		return tihuo_address;
	}

	public String getTihuo_contactman() {
		return tihuo_contactman;
	}

	public String getTihuo_tel() {
		return tihuo_tel;
	}

	public String getRece_time() {
		return rece_time;
	}

	public String getRece_address() {
		return rece_address;
	}

	public String getRece_man() {
		return rece_man;
	}

	public String getRece_tel() {
		return rece_tel;
	}

	public String getPayment_money() {
		return payment_money;
	}

	public String getPayment_frb() {
		return payment_frb;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getCankao_distance() {
		return cankao_distance;
	}

	/**
	 * Row text for TripAdapter; one string covering start, stops and end.
	 */
	public String getAddr() {
		return addr;
	}

	public List<SoftBean> getQiangdan() {
		return qiangdan;
	}

	public String getTihuo_detailaddress() {
		return tihuo_detailaddress;
	}

	public String getRece_detailaddress() {
		return rece_detailaddress;
	}

	public String getTihuo_status() {
		return tihuo_status;
	}

	public String getQianshou_status() {
		return qianshou_status;
	}

	public String getQiangdan_status() {
		return qiangdan_status;
	}

	public String getIs_cancel() {
		return is_cancel;
	}

	public String getIs_frb() {
		return is_frb;
	}

	public String getFrb_dismoney() {
		return frb_dismoney;
	}

	public String getTurnover() {
		return turnover;
	}

	public String getJiesuan_status() {
		return jiesuan_status;
	}

	public String getJiesuan_time() {
		return jiesuan_time;
	}

	public String getFpjiesuan_status() {
		return fpjiesuan_status;
	}

	public String getFpjiesuan_time() {
		return fpjiesuan_time;
	}

	/**
	 * ReleaseAdapter shows m_name as the category and a_name as the name.
	 */
	public String getM_name() {
		return m_name;
	}

	/**
	 * Primitive, so never null; see the field for the allowed range.
	 */
	public int getXb() {
		return xb;
	}

	public String getA_name() {
		return a_name;
	}

	public String getA_tel() {
		return a_tel;
	}

	public String getA_address() {
		return a_address;
	}

	public String getA_intro() {
		return a_intro;
	}

	public String getM_id() {
		return m_id;
	}

	/**
	 * ReleaseAdapter parses this as an index into its status words, so it must be "0", "1" or "2"
	 * unless iscancle is "1".
	 */
	public String getStatus() {
		return status;
	}

	public String getChecknote() {
		return checknote;
	}

	/**
	 * "1" marks a cancelled entry and wins over status in ReleaseAdapter.
	 */
	public String getIscancle() {
		return iscancle;
	}

	/**
	 * Kept as strings; nothing in this class turns them into point.
	 */
	public String getA_x() {
		return a_x;
	}

	public String getA_y() {
		return a_y;
	}

	/**
	 * Null until setPoint runs, and again after Java deserialization since the field is transient.
	 */
	public LatLng getPoint() {
		return point;
	}

	public String getQiangdanid() {
		return qiangdanid;
	}

	public String getZhipaiid() {
		return zhipaiid;
	}

	public String getDrivername() {
		return drivername;
	}

	public String getDrivertel() {
		return drivertel;
	}

	/**
	 * MyCarAdapter shows this as the plate.
	 */
	public String getCar_no() {
		return car_no;
	}

	public String getP_comment() {
		return p_comment;
	}

	public String getM_comment() {
		return m_comment;
	}

	public String getN_comment() {
		return n_comment;
	}

	public String getSelf_introduce() {
		return self_introduce;
	}

	public String getFirst_image() {
		return first_image;
	}

	public String getSecond_image() {
		return second_image;
	}

	public String getThird_image() {
		return third_image;
	}

	public String getQiangdan_no() {
		return qiangdan_no;
	}

	public String getQidan_no() {
		return qidan_no;
	}

	public String getChengjiao_no() {
		return chengjiao_no;
	}

	/**
	 * One of the class's three setters; all other fields have getters only.
	 */
	public void setState_code(String state_code) {
		this.state_code = state_code;
	}

	public void setState_name(String state_name) {
		this.state_name = state_name;
	}

	/**
	 * Stores the given LatLng as is; it is not serialized, see the field.
	 */
	public void setPoint(LatLng point) {
		this.point = point;
	}
}
