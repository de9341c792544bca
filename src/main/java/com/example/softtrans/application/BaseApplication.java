/*
 * Holds app-wide state in one Application object: login state, user id and token, a lazily built
 * DBHelper, and values that choice screens hand to one another, such as region, pickup and
 * delivery cities, violation query needs and a chosen car model. Screens reach it through
 * getInstance.
 */
package com.example.softtrans.application;

import android.app.Application;

import com.example.softtrans.db.DBHelper;

/**
 * 全局应用：登录状态、当前用户和各选择页之间传递的城市、地址等数据
 */
public class BaseApplication extends Application {
	/**
	 * Set in onCreate; getInstance returns null before the framework has created the application.
	 */
	private static BaseApplication instance;
	private DBHelper db;
	/**
	 * Stays 0 until setIslogin is called.
	 */
	private int islogin;
	/**
	 * token and city have setters but no getters here.
	 */
	private String userid, token, city;
	// 省市区选择（CityActivity → RegionActivity）
	private String address, citycode, regioncode;
	// 发货页的提货、送货城市
	private String thaddress, thcode, shaddress, shcode;
	// 违章查询城市的要求
	private String engine, engineno, classa, classno;
	// 二手车估价选中的车型
	private String model_id, model_name;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Publishing the instance here lets static code reach this object once the app has
		// started.
		instance = this;
	}

	public DBHelper getDB() {
		// Built on first call and then reused, so every caller shares one DBHelper.
		if (db == null) {
			db = new DBHelper(this);
		}
		return db;
	}

	public int getIslogin() {
		return islogin;
	}

	public void setIslogin(int islogin) {
		this.islogin = islogin;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Stored only; nothing in this class reads it back.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getRegioncode() {
		return regioncode;
	}

	public void setRegioncode(String regioncode) {
		this.regioncode = regioncode;
	}

	public String getThaddress() {
		return thaddress;
	}

	public void setThaddress(String thaddress) {
		this.thaddress = thaddress;
	}

	public String getThcode() {
		return thcode;
	}

	public void setThcode(String thcode) {
		this.thcode = thcode;
	}

	public String getShaddress() {
		return shaddress;
	}

	public void setShaddress(String shaddress) {
		this.shaddress = shaddress;
	}

	public String getShcode() {
		return shcode;
	}

	public void setShcode(String shcode) {
		this.shcode = shcode;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getClassa() {
		return classa;
	}

	public void setClassa(String classa) {
		this.classa = classa;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
}
