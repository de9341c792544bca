package com.example.softtrans.model;

/**
 * 通用数据：单个操作的返回，也是各列表的一项
 */
public class SoftBean extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	// 通用
	private String id, name, code, type, date, money;
	// 用户资料
	private String is_certificate, is_freighter, userType, realname, logintel, head_photo,
			vip_status;
	// 余额与福瑞币
	private String account, freeze_account, frbnumber, totelfrb, rate, uid, price, number;
	// 订单
	private String order_no;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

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

	public String getNumber() {
		return number;
	}

	public String getOrder_no() {
		return order_no;
	}

}
