package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * Tools: the life-helper services (violations, oil, weather, flights, trains, lottery, exchange
 * rates, cars and used-car prices), answered from the files in stubs/server/data in the envelope
 * the app reads: error_code, reason, resultcode, result.
 */
public class Tools {

	static void routes() {
		StubServer.ROUTES.put("Tools/supportcity", r -> found(StubServer.data("wz_cities.json")));
		StubServer.ROUTES.put("Tools/hpzlquery", r -> found(StubServer.data("hpzl.json")));
		StubServer.ROUTES.put("Tools/wzquery", Tools::violations);
		StubServer.ROUTES.put("Tools/getAllCity", r -> found(list(cities())));
		StubServer.ROUTES.put("Tools/oilquery", Tools::oil);
		StubServer.ROUTES.put("Tools/weatherquery", Tools::weather);
		StubServer.ROUTES.put("Tools/flightszm", r -> found(StubServer.data("airports.json")));
		StubServer.ROUTES.put("Tools/flightquery", Tools::flights);
		StubServer.ROUTES.put("Tools/trainquery", Tools::train);
		StubServer.ROUTES.put("Tools/lotterylist", r -> found(StubServer.data("lottery.json").getAsJsonObject().get("types")));
		StubServer.ROUTES.put("Tools/lotteryquery", Tools::lottery);
		StubServer.ROUTES.put("Tools/rmbquotquery", r -> found(StubServer.data("rates.json")));
		StubServer.ROUTES.put("Tools/getCarBrandList", r -> found(list(cars())));
		StubServer.ROUTES.put("Tools/getCarSeriesList", Tools::series);
		StubServer.ROUTES.put("Tools/getCarModelList", Tools::models);
		StubServer.ROUTES.put("Tools/getUsedCarPrice", Tools::usedCarPrice);
	}

	static Map<String, Object> found(Object result) {
		return Wallet.record("resultcode", 200, "reason", "查询成功", "error_code", 0, "result", result);
	}

	/** An answer that found nothing; result, when given, is the empty value the caller reads. */
	static Map<String, Object> notFound(int errorCode, String reason, Object result) {
		return Wallet.record("resultcode", 112, "reason", reason, "error_code", errorCode, "result", result);
	}

	/** {list: [...]}, the shape of the city and brand lists */
	private static JsonObject list(JsonArray items) {
		JsonObject o = new JsonObject();
		o.add("list", items);
		return o;
	}

	private static JsonArray cities() {
		return StubServer.data("cities.json").getAsJsonArray();
	}

	private static JsonArray cars() {
		return StubServer.data("cars.json").getAsJsonArray();
	}

	/** The element of the array whose key has that value, or null. */
	static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement e : array) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	private static Object violations(StubServer.Req r) {
		JsonObject city = null;
		for (JsonElement province : StubServer.data("wz_cities.json").getAsJsonArray()) {
			JsonObject c = find(province.getAsJsonObject().getAsJsonArray("citys"), "city_code", r.p("city"));
			city = c == null ? city : c;
		}
		if (city == null) {
			return notFound(203603, "城市代码不正确", null);
		}
		if (!r.p("hphm").matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$")) {
			return notFound(203604, "车牌号格式不正确", null);
		}
		JsonObject car = null;
		for (JsonElement e : StubServer.data("violations.json").getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			if (s(o, "hphm").equals(r.p("hphm")) && s(o, "hpzl").equals(r.p("hpzl"))) {
				car = o;
			}
		}
		JsonArray lists = new JsonArray();
		if (car != null) {
			if (!matches(s(city, "engine"), s(city, "engineno"), s(car, "engineno"), r.p("engineno"))
					|| !matches(s(city, "classa"), s(city, "classno"), s(car, "classno"), r.p("classno"))) {
				return notFound(203605, "发动机号或车架号不正确", null);
			}
			for (JsonElement e : car.getAsJsonArray("lists")) {
				if (s(e.getAsJsonObject(), "city").equals(r.p("city"))) {
					lists.add(e);
				}
			}
		}
		return found(Wallet.record("province", "", "city", s(city, "city_name"), "hphm", r.p("hphm"), "hpzl", r.p("hpzl"),
				"lists", lists));
	}

	/** Whether the given number satisfies the city's rule: not needed, all of it, or its last n characters. */
	private static boolean matches(String needed, String last, String actual, String given) {
		if (needed.equals("0")) {
			return true;
		}
		int n = Integer.parseInt(last);
		return n == 0 ? actual.equalsIgnoreCase(given)
				: given.length() == n && actual.toUpperCase().endsWith(given.toUpperCase());
	}

	private static Object oil(StubServer.Req r) {
		JsonObject city = find(cities(), "name", r.p("city"));
		if (city == null) {
			return notFound(10301, "暂不支持该城市", null);
		}
		JsonObject data = city.getAsJsonObject("oil").deepCopy();
		data.addProperty("city", s(city, "name"));
		return found(Wallet.record("data", data));
	}

	private static Object weather(StubServer.Req r) {
		JsonObject city = find(cities(), "name", r.p("cityname"));
		if (city == null) {
			return notFound(203902, "查询不到该城市的天气", null);
		}
		JsonObject sk = city.getAsJsonObject("sk").deepCopy();
		sk.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
		JsonArray future = new JsonArray();
		LocalDate day = LocalDate.now();
		for (JsonElement e : city.getAsJsonArray("future")) {
			JsonObject f = e.getAsJsonObject().deepCopy();
			f.addProperty("date", day.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
			future.add(f);
			day = day.plusDays(1);
		}
		return found(Wallet.record("sk", sk, "future", future));
	}

	private static Object flights(StubServer.Req r) {
		LocalDate date;
		try {
			date = LocalDate.parse(r.p("flightDate"));
		} catch (DateTimeParseException e) {
			return notFound(10012, "请选择出发日期", null);
		}
		JsonArray flights = new JsonArray();
		for (JsonElement e : StubServer.data("flights.json").getAsJsonArray()) {
			JsonObject f = e.getAsJsonObject();
			if (s(f, "org").equals(r.p("orgCity")) && s(f, "dst").equals(r.p("dstCity"))
					&& s(f, "days").contains(String.valueOf(date.getDayOfWeek().getValue()))) {
				flights.add(f);
			}
		}
		return flights.isEmpty() ? notFound(10013, "没有符合条件的航班", null) : found(flights);
	}

	private static Object train(StubServer.Req r) {
		JsonObject train = find(StubServer.data("trains.json").getAsJsonArray(), "name", r.p("train").toUpperCase());
		if (train == null) {
			return notFound(202201, "没有该车次", null);
		}
		return found(Wallet.record("station_list", train.remove("station_list"), "train_info", train));
	}

	private static Object lottery(StubServer.Req r) {
		JsonArray draws = new JsonArray();
		JsonObject lottery = StubServer.data("lottery.json").getAsJsonObject();
		for (JsonElement e : lottery.getAsJsonArray("draws")) {
			JsonObject d = e.getAsJsonObject();
			if (s(d, "lotteryId").equals(r.p("lotteryid")) && s(d, "lottery_time").equals(r.p("date"))) {
				d.addProperty("lottery", s(find(lottery.getAsJsonArray("types"), "lotteryId", r.p("lotteryid")), "lottery"));
				draws.add(d);
			}
		}
		return draws.isEmpty() ? notFound(22302, "该日期没有开奖", draws) : found(draws);
	}

	private static Object series(StubServer.Req r) {
		JsonObject brand = find(cars(), "id", r.p("brandId"));
		if (brand == null) {
			return notFound(10101, "没有该品牌", null);
		}
		return found(Wallet.record("series_list", brand.get("series")));
	}

	private static Object models(StubServer.Req r) {
		for (JsonElement brand : cars()) {
			JsonObject series = find(brand.getAsJsonObject().getAsJsonArray("series"), "series_id", r.p("seriesId"));
			if (series != null) {
				return found(series.get("models"));
			}
		}
		return notFound(10102, "没有该车系", null);
	}

	/**
	 * The value of a used car: the new price, less 15% at once and 10% for each year since
	 * registration, less 1% for each 10,000 km, times the city's price level; never under 10% of
	 * the new price. Prices in 10,000 yuan.
	 */
	private static Object usedCarPrice(StubServer.Req r) {
		JsonObject model = null;
		String title = null;
		for (JsonElement brand : cars()) {
			for (JsonElement series : brand.getAsJsonObject().getAsJsonArray("series")) {
				JsonObject m = find(series.getAsJsonObject().getAsJsonArray("models"), "model_id", r.p("modelId"));
				if (m != null) {
					model = m;
					title = s(brand.getAsJsonObject(), "name") + " " + s(series.getAsJsonObject(), "series_name")
							+ " " + s(m, "model_name");
				}
			}
		}
		if (model == null) {
			return notFound(10103, "请选择车型", null);
		}
		JsonObject city = find(cities(), "id", r.p("zone"));
		if (city == null) {
			return notFound(10104, "请选择城市", null);
		}
		LocalDate registered;
		double mile;
		try {
			registered = LocalDate.parse(r.p("regDate"));
			mile = Double.parseDouble(r.p("mile"));
		} catch (RuntimeException e) {
			return notFound(10105, "请填写上牌日期和行驶里程", null);
		}
		if (registered.isAfter(LocalDate.now()) || mile < 0) {
			return notFound(10106, "上牌日期或里程不正确", null);
		}
		double price = Double.parseDouble(s(model, "price"));
		double years = ChronoUnit.DAYS.between(registered, LocalDate.now()) / 365.25;
		double value = price * 0.85 * Math.pow(0.9, years) * Math.max(0, 1 - mile / 100)
				* Double.parseDouble(s(city, "factor"));
		value = Math.max(value, price * 0.1);
		return found(Wallet.record("title", title, "price", s(model, "price"), "discharge_standard",
				s(model, "discharge_standard"), "eval_price", money(value), "low_price", money(value * 0.9), "good_price",
				money(value * 1.05), "high_price", money(value * 1.1), "dealer_buy_price", money(value * 0.92),
				"individual_price", money(value), "dealer_price", money(value * 1.08)));
	}

	static String money(double value) {
		return String.format("%.2f", value);
	}
}
