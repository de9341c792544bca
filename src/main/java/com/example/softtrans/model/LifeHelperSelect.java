/*
 * Read-only holder for life-helper query responses. The top level carries a Result, whose lists
 * (future, lists, station_list, series_list, list) and single items (sk, data) are again this
 * type, so the same flat getters read weather, violations, fuel prices, cities, brands, series and
 * train stops. Result also holds plain strings and a Train_info for the train as a whole.
 */
package com.example.softtrans.model;

import java.io.Serializable;
import java.util.List;

/**
 * 生活助手的查询接口的返回。本类也是 result 中各列表的一项：天气、违章记录、油价、城市、品牌、车系、
 * 列车经停站
 */
public class LifeHelperSelect extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private Result result;
	/**
	 * A flat union of fields across all query kinds; which are filled depends on the response, and
	 * nothing here checks which.
	 */
	private String temp, wind_direction, wind_strength, humidity, time, weather, temperature,
			date, area, act, code, fen, money, handled, city, b92, b95, b98, b0, id, name, series_id,
			series_name, station_name, arrived_time, leave_time, mileage;

	public Result getResult() {
		return result;
	}

	public String getTemp() {
		return temp;
	}

	public String getWind_direction() {
		return wind_direction;
	}

	public String getWind_strength() {
		return wind_strength;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getTime() {
		return time;
	}

	public String getWeather() {
		return weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getDate() {
		return date;
	}

	public String getArea() {
		return area;
	}

	public String getAct() {
		return act;
	}

	public String getCode() {
		return code;
	}

	public String getFen() {
		return fen;
	}

	public String getMoney() {
		return money;
	}

	public String getHandled() {
		return handled;
	}

	public String getCity() {
		return city;
	}

	public String getB92() {
		return b92;
	}

	public String getB95() {
		return b95;
	}

	public String getB98() {
		return b98;
	}

	public String getB0() {
		return b0;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSeries_id() {
		return series_id;
	}

	/**
	 * Shown by CarBZHelperAdapter as the row text.
	 */
	public String getSeries_name() {
		return series_name;
	}

	/**
	 * This and the next three getters feed the station, arrival, departure and mileage columns of
	 * LCAdapter.
	 */
	public String getStation_name() {
		return station_name;
	}

	public String getArrived_time() {
		return arrived_time;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public String getMileage() {
		return mileage;
	}

	/**
	 * Body of a query response, mixing nested LifeHelperSelect items, lists of them and plain
	 * strings; it implements Serializable itself.
	 */
	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Single nested items, as opposed to the lists on the next line.
		 */
		private LifeHelperSelect sk, data;
		/**
		 * Each list holds full LifeHelperSelect objects, read through the outer class's getters.
		 */
		private List<LifeHelperSelect> future, lists, station_list, series_list, list;
		/**
		 * Plain string fields read straight through the getters below; none are parsed here.
		 */
		private String province, city, hphm, hpzl, title, price, eval_price, low_price,
				good_price, high_price, dealer_buy_price, individual_price, dealer_price,
				discharge_standard;
		/**
		 * Train summary, separate from the per-stop station_list.
		 */
		private Train_info train_info;

		public LifeHelperSelect getSk() {
			return sk;
		}

		public List<LifeHelperSelect> getFuture() {
			return future;
		}

		public LifeHelperSelect getData() {
			return data;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getHphm() {
			return hphm;
		}

		public String getHpzl() {
			return hpzl;
		}

		public List<LifeHelperSelect> getLists() {
			return lists;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getEval_price() {
			return eval_price;
		}

		public String getLow_price() {
			return low_price;
		}

		public String getGood_price() {
			return good_price;
		}

		public String getHigh_price() {
			return high_price;
		}

		public String getDealer_buy_price() {
			return dealer_buy_price;
		}

		public String getIndividual_price() {
			return individual_price;
		}

		public String getDealer_price() {
			return dealer_price;
		}

		public String getDischarge_standard() {
			return discharge_standard;
		}

		public Train_info getTrain_info() {
			return train_info;
		}

		public List<LifeHelperSelect> getStation_list() {
			return station_list;
		}

		public List<LifeHelperSelect> getSeries_list() {
			return series_list;
		}

		public List<LifeHelperSelect> getList() {
			return list;
		}
	}

	/**
	 * Train summary: name, start and end, their times, and mileage, all kept as strings.
	 */
	public static class Train_info implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name, start, end, starttime, endtime, mileage;

		public String getName() {
			return name;
		}

		public String getStart() {
			return start;
		}

		public String getEnd() {
			return end;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getEndtime() {
			return endtime;
		}

		public String getMileage() {
			return mileage;
		}
	}
}
