/*
 * Read-only holder for life-helper list responses: the top level carries result, and each result
 * item is again this type, with citys nesting one more level for cities grouped by province. It
 * has private fields and getters, with no setters.
 */
package com.example.softtrans.model;

import java.util.List;

/**
 * 生活助手的列表接口的返回；result 的每一项也是本类：违章城市（按省分组）、号牌种类、机场、航班、
 * 彩票、货币汇率、车型
 */
public class LifeHelperCity extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists hold this same type, so nested items are read with the same getters at every
	 * level.
	 */
	private List<LifeHelperCity> result, citys;
	/**
	 * One flat set of fields serves every list kind; which of them are filled depends on the
	 * response, and the class does not check.
	 */
	private String province, city_code, city_name, engine, engineno, classa, classno, id, car,
			name, code, buy, sell, airline, singlePrice, fuelTax, airportTax, discountRate, lotteryId,
			lottery, lottery_no, lottery_time, lottery_nums, model_id, model_name;

	public List<LifeHelperCity> getResult() {
		return result;
	}

	public String getProvince() {
		return province;
	}

	public List<LifeHelperCity> getCitys() {
		return citys;
	}

	public String getCity_code() {
		return city_code;
	}

	/**
	 * Shown by RegionHelperAdapter as the row text.
	 */
	public String getCity_name() {
		return city_name;
	}

	public String getEngine() {
		return engine;
	}

	public String getEngineno() {
		return engineno;
	}

	public String getClassa() {
		return classa;
	}

	public String getClassno() {
		return classno;
	}

	public String getId() {
		return id;
	}

	public String getCar() {
		return car;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getBuy() {
		return buy;
	}

	public String getSell() {
		return sell;
	}

	public String getAirline() {
		return airline;
	}

	public String getSinglePrice() {
		return singlePrice;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public String getAirportTax() {
		return airportTax;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public String getLottery() {
		return lottery;
	}

	public String getLottery_no() {
		return lottery_no;
	}

	public String getLottery_time() {
		return lottery_time;
	}

	public String getLottery_nums() {
		return lottery_nums;
	}

	public String getModel_id() {
		return model_id;
	}

	public String getModel_name() {
		return model_name;
	}
}
