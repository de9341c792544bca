package com.example.softtrans.model;

/**
 * 登录、注册、验证码等用户接口的返回
 */
public class UserBean extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private String userid;
	private String is_certificate;
	private String is_freighter;

	public String getUserid() {
		return userid;
	}

	public String getIs_certificate() {
		return is_certificate;
	}

	public String getIs_freighter() {
		return is_freighter;
	}
}
