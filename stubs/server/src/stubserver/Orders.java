/*
 * Keeps cargo orders, carrier grabs, addresses, invoice titles and sent codes in in-memory lists
 * and maps, which every handler reads and changes; routes() must run first, since it is what puts
 * these handlers into StubServer.ROUTES. add() creates an order in state 0. A carrier grab adds a
 * record to GRABS, and appoint() moves a paid order to state 1 under that carrier. Verifying the
 * pickup code moves the order to state 2, and verifying the sign-for code or calling signFor()
 * goes on to settle(). settle() sets state 3, pays the carrier the freight less the LH_MESSAGE
 * share and books the order's getfrb coins to the shipper. Cancelling is allowed only in state 0
 * and refunds a paid order, and a carrier dropping an appointed order returns it to state 0.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Wallet.amount;
import static stubserver.Wallet.now;
import static stubserver.Wallet.record;
import static stubserver.Wallet.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Cargo orders, shared by shippers and carriers: addresses and places, quotes, publishing,
 * grabs and their appointment, payment, pickup and sign-for, comments.
 * Order states: 0 waiting, 1 appointed (to pick up), 2 picked up, 3 signed for, 4 cancelled.
 */
public class Orders {
	public static final List<Map<String, Object>> ORDERS = new ArrayList<>();
	public static final List<Map<String, Object>> GRABS = new ArrayList<>();
	public static final List<Map<String, Object>> ADDRESSES = new ArrayList<>();
	public static final List<Map<String, Object>> BILLS = new ArrayList<>();
	/** each truck type by name, as the app's truck picker gives them; the load is the tons the name begins with */
	static final Map<String, String> TRUCKS = Map.ofEntries(Map.entry("1", "1吨"), Map.entry("2", "3吨"),
			Map.entry("3", "5吨"), Map.entry("4", "8吨"), Map.entry("5", "18吨(9.6米)"), Map.entry("6", "18吨(13米)"),
			Map.entry("7", "25吨"), Map.entry("8", "1.5吨"), Map.entry("9", "10吨"), Map.entry("11", "0.5吨"),
			Map.entry("13", "1吨(面包车)"));
	/** the body types (car_type) from code 1, as the app's body picker gives them */
	static final List<String> BODIES = List.of("平板", "高栏", "厢式", "冷藏", "集装箱");
	static final String[] GOODS_TYPES = { "全部", "普通货物", "生鲜冷链", "家电数码", "建材", "危险品" };
	/** coins returned per yuan of freight; fee rates of shipper and carrier */
	static final BigDecimal FRB_RATE = new BigDecimal("0.05"), FH_MESSAGE = new BigDecimal("0.02"),
			LH_MESSAGE = new BigDecimal("0.02");
	private static int lastNo = 0;
	/** the cities with their districts, read once */
	static final JsonArray PROVINCES = StubServer.data("provinces.json").getAsJsonArray();

	static void routes() {
		StubServer.ROUTES.put("RegMember/ProvinceCity", r -> ok("", "data", PROVINCES));
		StubServer.ROUTES.put("RegMember/MyAddress", r -> list(ADDRESSES, a -> a.get("uid").equals(r.p("userid"))));
		StubServer.ROUTES.put("RegMember/AddAddress", r -> saveAddress(r, null));
		StubServer.ROUTES.put("RegMember/EditAddress", r -> saveAddress(r, own(ADDRESSES, r.p("id"), r.p("userid"))));
		StubServer.ROUTES.put("RegMember/DeleteAddress",
				r -> ADDRESSES.remove(own(ADDRESSES, r.p("id"), r.p("userid"))) ? ok("删除成功") : fail("地址不存在"));
		StubServer.ROUTES.put("RegMember/MyBill", r -> list(BILLS, b -> b.get("uid").equals(r.p("userid"))));
		StubServer.ROUTES.put("RegMember/MybillDelete",
				r -> BILLS.removeIf(b -> b.get("id").equals(r.p("id"))) ? ok("删除成功") : fail("发票抬头不存在"));
		StubServer.ROUTES.put("RegMember/BillAdd", Orders::addBill);
		StubServer.ROUTES.put("Logistics/goodstype", r -> {
			List<Map<String, Object>> types = new ArrayList<>();
			for (int i = 0; i < GOODS_TYPES.length; i++) {
				types.add(record("id", String.valueOf(i), "type_name", GOODS_TYPES[i]));
			}
			return ok("", "data", types);
		});
		StubServer.ROUTES.put("Newversion/logistics_sendorder_check", r -> {
			Map<String, Object> u = user(r.p("userid"));
			return u == null ? fail("请先登录") : "1".equals(u.get("is_certificate")) ? ok("") : fail("实名认证通过后才能发货");
		});
		StubServer.ROUTES.put("Newversion/reference_price", Orders::quote);
		StubServer.ROUTES.put("Logistics/reference_price", Orders::quote);
		StubServer.ROUTES.put("Newversion/price_check", r -> {
			BigDecimal reference = amount(r.p("cankao_money")), own = amount(r.p("free_money"));
			return own != null && reference != null && own.compareTo(reference.multiply(new BigDecimal("0.8"))) >= 0
					? ok("") : fail("自定运费不能低于参考运费的80%");
		});
		StubServer.ROUTES.put("Newversion/order_add", Orders::add);
		StubServer.ROUTES.put("Newversion/myorder_list", r -> {
			List<Map<String, Object>> mine = filter(o -> o.get("uid").equals(r.p("userid"))
					&& (r.p("order_status").isEmpty() || o.get("order_status").equals(r.p("order_status")))
					&& within(o, r.p("startTime"), r.p("endTime")));
			Map<String, Object> reply = Wallet.page(mine, r, o -> true);
			reply.put("total", total(mine));
			reply.put("finishNum", String.valueOf(mine.size()));
			return reply;
		});
		StubServer.ROUTES.put("Logistics/pendingorder", Orders::pending);
		StubServer.ROUTES.put("Newversion/ordercancel", Orders::cancel);
		StubServer.ROUTES.put("Newversion/order_pay_check", Orders::pay);
		StubServer.ROUTES.put("Logistics/otherzhiding", Orders::appoint);
		StubServer.ROUTES.put("Logistics/qiangdanman", Orders::grabber);
		StubServer.ROUTES.put("Logistics/fhrqianshou", Orders::signFor);
		StubServer.ROUTES.put("Logistics/ordercomment", Orders::comment);
		StubServer.ROUTES.put("Newversion/order_list", r -> {
			JsonObject to = city(r.p("rece_city"));
			return Wallet.page(filter(o -> o.get("order_status").equals("0") && !o.get("uid").equals(r.p("userid"))
					&& (to == null || to.equals(city((String) o.get("rece_city"))))
					&& (r.p("transport_type").isEmpty() || o.get("transport_type").equals(r.p("transport_type")))
					&& (r.p("truck_type").isEmpty() || o.get("truck_type").equals(r.p("truck_type")))), r, o -> true);
		});
		StubServer.ROUTES.put("Newversion/order_turnover", r -> {
			List<Map<String, Object>> deals = new ArrayList<>();
			for (Map<String, Object> o : filter(o -> o.get("deal_status").equals("1"))) {
				Map<String, Object> row = new LinkedHashMap<>(o);
				row.put("turnover", "1");
				deals.add(row);
			}
			return Wallet.page(deals, r, o -> true);
		});
		StubServer.ROUTES.put("Logistics/qiangdan", Orders::grab);
		// the carrier's orders by state; "1" (to pick up) also holds those picked up and not yet signed for
		StubServer.ROUTES.put("Newversion/myqiangdan", r -> {
			List<Map<String, Object>> mine = filter(o -> r.p("userid").equals(o.get("lhr"))
					&& (r.p("myorderType").isEmpty() || o.get("order_status").equals(r.p("myorderType"))
							|| r.p("myorderType").equals("1") && o.get("order_status").equals("2"))
					&& within(o, r.p("startTime"), r.p("endTime")));
			Map<String, Object> reply = Wallet.page(mine, r, o -> true);
			reply.put("total", total(mine));
			reply.put("finishNum", count(mine, o -> o.get("order_status").equals("3")));
			return reply;
		});
		StubServer.ROUTES.put("Logistics/tihuosms", r -> sendCode(r.p("orderid"), "1", "tihuo_tel", "提货码已发送给发货人"));
		StubServer.ROUTES.put("Logistics/qianshousms", r -> sendCode(r.p("orderid"), "2", "rece_tel", "签收码已发送给收货人"));
		StubServer.ROUTES.put("Logistics/tihuoverify", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null || !o.get("order_status").equals("1") || !r.p("code").equals(CODES.remove(o.get("id")))) {
				return fail("提货码错误");
			}
			o.put("order_status", "2");
			o.put("tihuo_status", "1");
			o.put("shiji_tihuotime", now());
			return ok("提货成功");
		});
		StubServer.ROUTES.put("Logistics/qianshouverify", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null || !o.get("order_status").equals("2") || !r.p("code").equals(CODES.remove(o.get("id")))) {
				return fail("签收码错误");
			}
			settle(o);
			return ok("签收成功");
		});
		StubServer.ROUTES.put("Logistics/lhrcancel", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null || !r.p("userid").equals(o.get("lhr")) || !o.get("order_status").equals("1")) {
				return fail("该订单不能弃单");
			}
			grabById((String) o.remove("zhipaiid")).put("cancelled", "1");
			o.remove("lhr");
			o.put("order_status", "0");
			o.put("deal_status", "0");
			o.put("is_qiangdan", grabsOf(o).isEmpty() ? "0" : "1");
			return ok("已弃单，订单回到待处理");
		});
	}

	/** the code last sent for each order, pickup or sign-for */
	static final Map<String, String> CODES = new LinkedHashMap<>();

	/** Sends a pickup or sign-for code for an order in the given state to the phone under that key. */
	static Object sendCode(String orderid, String state, String phoneKey, String info) {
		Map<String, Object> o = order(orderid);
		if (o == null || !o.get("order_status").equals(state)) {
			return fail("订单状态不对");
		}
		String code = String.format("%06d", new java.util.Random().nextInt(1000000));
		CODES.put(orderid, code);
		StubServer.log("SMS to " + o.get(phoneKey) + ": code " + code);
		return ok(info);
	}

	/** The code last sent for the order. */
	public static String code(String orderid) {
		return CODES.get(orderid);
	}

	/**
	 * A carrier's grab: its own car and itself as driver for a person (user type 1); the car and
	 * driver it names for a company (2).
	 */
	static Object grab(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		Map<String, Object> o = order(r.p("orderid"));
		if (u == null || !"1".equals(u.get("is_freighter"))) {
			return fail("您当前还不是揽货人不能抢单");
		}
		if (o == null || !o.get("order_status").equals("0") || o.get("uid").equals(u.get("userid"))) {
			return fail("该订单不能抢");
		}
		for (Map<String, Object> g : grabsOf(o)) {
			if (g.get("uid").equals(u.get("userid"))) {
				return fail("您已抢过该订单");
			}
		}
		Map<String, Object> car = null, driver = null;
		for (Map<String, Object> c : Carriers.CARS) {
			boolean named = r.p("car_id").isEmpty() || c.get("id").equals(r.p("car_id"));
			if (car == null && named && c.get("uid").equals(u.get("userid")) && c.get("car_checkstatus").equals("1")) {
				car = c;
			}
		}
		if ("2".equals(u.get("userType"))) {
			driver = own(Carriers.DRIVERS, r.p("driver_id"), (String) u.get("userid"));
			if (driver == null) {
				return fail("请选择司机");
			}
		}
		if (car == null) {
			return fail("请选择车辆");
		}
		grab(o, u, driver == null ? (String) u.get("realname") : (String) driver.get("name"),
				driver == null ? (String) u.get("logintel") : (String) driver.get("tel"), (String) car.get("car_no"),
				(String) car.get("truck_type"), (String) car.get("car_type"));
		return ok("抢单成功，请等待发货人指派");
	}

	static Object list(List<Map<String, Object>> all, Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> rows = named(filter(all, filter));
		return rows.isEmpty() ? fail("暂无数据") : ok("", "data", rows);
	}

	/** Copies of the rows with truck and body types by name, as the screens show them; stored rows keep the codes. */
	static List<Map<String, Object>> named(List<Map<String, Object>> rows) {
		List<Map<String, Object>> named = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> copy = new LinkedHashMap<>(row);
			copy.computeIfPresent("truck_type", (k, v) -> TRUCKS.getOrDefault(v, (String) v));
			copy.computeIfPresent("car_type",
					(k, v) -> ((String) v).matches("[1-5]") ? BODIES.get(Integer.parseInt((String) v) - 1) : v);
			named.add(copy);
		}
		return named;
	}

	/** The record with that id owned by that user, or null. */
	static Map<String, Object> own(List<Map<String, Object>> all, String id, String userid) {
		for (Map<String, Object> m : all) {
			if (m.get("id").equals(id) && m.get("uid").equals(userid)) {
				return m;
			}
		}
		return null;
	}

	/** The records that pass the filter. */
	static List<Map<String, Object>> filter(List<Map<String, Object>> all, Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> m : all) {
			if (filter.test(m)) {
				rows.add(m);
			}
		}
		return rows;
	}

	static List<Map<String, Object>> filter(Predicate<Map<String, Object>> filter) {
		return filter(ORDERS, filter);
	}

	/** The freight of the orders added up. */
	static String total(List<Map<String, Object>> orders) {
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> o : orders) {
			total = total.add(new BigDecimal((String) o.get("free_money")));
		}
		return money(total);
	}

	public static Map<String, Object> order(String id) {
		for (Map<String, Object> o : ORDERS) {
			if (o.get("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** Whether the order was placed between the two days (yyyy-MM-dd; empty is open). */
	static boolean within(Map<String, Object> o, String start, String end) {
		LocalDate day = LocalDate.ofEpochDay(Long.parseLong((String) o.get("order_time")) / 86400);
		return (start.isEmpty() || !day.isBefore(LocalDate.parse(start)))
				&& (end.isEmpty() || !day.isAfter(LocalDate.parse(end)));
	}

	/** The city of a city or district code, or null. */
	static JsonObject city(String code) {
		for (JsonElement e : PROVINCES) {
			JsonObject city = e.getAsJsonObject();
			if (city.get("state_code").getAsString().equals(code)
					|| Tools.find(city.getAsJsonArray("child"), "state_code", code) != null) {
				return city;
			}
		}
		return null;
	}

	/** City and district names of a code. */
	static String place(String code) {
		JsonObject city = city(code);
		if (city == null) {
			return "";
		}
		JsonObject district = Tools.find(city.getAsJsonArray("child"), "state_code", code);
		return city.get("state_name").getAsString() + (district == null ? "" : district.get("state_name").getAsString());
	}

	static Object saveAddress(StubServer.Req r, Map<String, Object> address) {
		JsonObject city = city(r.p("town"));
		if (user(r.p("userid")) == null || city == null) {
			return fail("请选择地区");
		}
		if (address == null) {
			address = record("id", Wallet.nextId(), "uid", r.p("userid"));
			ADDRESSES.add(address);
		}
		JsonObject district = Tools.find(city.getAsJsonArray("child"), "state_code", r.p("town"));
		address.put("name", r.p("name"));
		address.put("tel", r.p("phone"));
		address.put("address", r.p("town"));
		address.put("detail_address", r.p("address"));
		address.put("city", city.get("state_name").getAsString());
		address.put("town", district == null ? "" : district.get("state_name").getAsString());
		return ok("保存成功");
	}

	static Object addBill(StubServer.Req r) {
		if (user(r.p("userid")) == null || r.p("fapiao_head").isEmpty() || !r.files.containsKey("fapiao_cardimg")) {
			return fail("请填写完整的发票信息");
		}
		BILLS.add(record("id", Wallet.nextId(), "uid", r.p("userid"), "fapiao_head", r.p("fapiao_head"), "bill_no",
				r.p("bill_no"), "fapiao_cardimg", StubServer.save(r.files.get("fapiao_cardimg"))));
		return ok("添加成功");
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toString();
	}

	/** Distance in km by road between two cities: the straight line times 1.2, at least 5. */
	static long distance(JsonObject a, JsonObject b) {
		double lat1 = Math.toRadians(a.get("lat").getAsDouble()), lat2 = Math.toRadians(b.get("lat").getAsDouble());
		double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
		double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
		return Math.max(5, Math.round(km * 1.2));
	}

	/**
	 * A reference price. Less than truckload (type 1): 0.0012 yuan a kg and km of the weight, or
	 * of 200 kg a cubic metre when that is more, at least 30, plus 30 each for pickup and
	 * delivery. Whole (2) and part (3) truck: 2 yuan a km plus 0.6 a km for each ton of load, at
	 * least 200 (80 in town), plus 0.5 a ton and km over the truck's load.
	 */
	static Object quote(StubServer.Req r) {
		JsonObject from = city(r.p("send_city")), to = city(r.p("rece_city"));
		if (from == null || to == null) {
			return fail("请选择城市");
		}
		BigDecimal weight = amount(r.p("weight")), volume = amount(r.p("volumn"));
		if (weight == null || volume == null) {
			return fail("请输入正确的毛重和体积");
		}
		BigDecimal km = BigDecimal.valueOf(distance(from, to));
		BigDecimal freight, pickup = BigDecimal.ZERO, delivery = BigDecimal.ZERO, overweight = BigDecimal.ZERO;
		if (r.p("type").equals("1")) {
			BigDecimal chargeable = weight.max(volume.multiply(new BigDecimal(200)));
			freight = chargeable.multiply(km).multiply(new BigDecimal("0.0012")).max(new BigDecimal(30));
			pickup = r.p("is_tihuo").equals("1") ? new BigDecimal(30) : pickup;
			delivery = r.p("is_paisong").equals("1") ? new BigDecimal(30) : delivery;
		} else {
			String truck = TRUCKS.get(r.p("car_type"));
			if (truck == null) {
				return fail("请选择车型");
			}
			BigDecimal tons = new BigDecimal(truck.substring(0, truck.indexOf('吨')));
			BigDecimal load = tons.multiply(new BigDecimal(1000));
			freight = km.multiply(new BigDecimal(2).add(tons.multiply(new BigDecimal("0.6"))))
					.max(new BigDecimal(r.p("type").equals("3") ? 80 : 200));
			if (weight.compareTo(load) > 0) {
				overweight = weight.subtract(load).divide(new BigDecimal(1000)).multiply(km)
						.multiply(new BigDecimal("0.5"));
			}
		}
		BigDecimal total = freight.add(pickup).add(delivery).add(overweight);
		return ok("", "data", record("juli", km.toString(), "chunyf", money(freight), "tihuo", money(pickup),
				"paisong", money(delivery), "chaozhongfei", money(overweight), "yunfei", money(total), "frb",
				String.valueOf(total.multiply(FRB_RATE).intValue()), "rate", Wallet.RATE.toString(), "bx_lingdan",
				"0.003", "bx_tczc", "0.002", "fh_message", FH_MESSAGE.toString(), "frb_rate", FRB_RATE.toString(),
				"lh_message", LH_MESSAGE.toString(), "bx_min", "5", "smjz_min", "1000"));
	}

	static Object add(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		if (u == null || city(r.p("send_city")) == null || city(r.p("rece_city")) == null) {
			return fail("请选择提货和收货城市");
		}
		BigDecimal freight = amount(r.p("free_money")), total = amount(r.p("zidong_zonge"));
		if (freight == null || total == null) {
			return fail("运费不正确");
		}
		Map<String, Object> o = record("id", Wallet.nextId(), "uid", u.get("userid"), "order_no",
				"FH" + LocalDate.now(ZoneId.systemDefault()).format(DateTimeFormatter.BASIC_ISO_DATE)
						+ String.format("%04d", ++lastNo),
				"order_time", now(), "order_status", "0", "deal_status", "0", "pay_status", "0", "qianshou_status", "0",
				"tihuo_status", "0", "jiesuan_status", "0", "is_cancel", "0", "is_qiangdan", "0", "transport_type", r.p("type"), "tihuo_address",
				place(r.p("send_city")), "tihuo_detailaddress", r.p("send_addr"), "tihuo_contactman", r.p("send_man"),
				"rece_address", place(r.p("rece_city")), "rece_detailaddress", r.p("rece_addr"), "goods_num",
				r.p("goodsnum"), "volun", r.p("volun"), "free_money", money(freight), "zidong_zonge", money(total),
				"getfrb", String.valueOf(freight.multiply(FRB_RATE).intValue()), "payment_type", "余额支付",
				"fapiao_type", "0");
		for (String key : new String[] { "truck_type", "car_type", "tihuo_time", "send_city", "send_tel", "goodstype",
				"weight", "rece_city", "rece_man", "rece_tel", "rece_time", "is_tihuo", "is_supervise", "is_paisong",
				"other", "declare_money", "cankao_distance", "cankao_money", "message", "is_baoxian", "shouyiren",
				"insurance" }) {
			o.put(key, r.p(key));
		}
		o.put("tihuo_tel", r.p("send_tel"));
		o.put("addr", o.get("tihuo_address") + "-" + o.get("rece_address"));
		ORDERS.add(o);
		return ok("货源发布成功");
	}

	/** The grabs of an order, as the shipper sees them. */
	static List<Map<String, Object>> grabsOf(Map<String, Object> order) {
		return filter(GRABS, g -> g.get("orderid").equals(order.get("id")) && !"1".equals(g.get("cancelled")));
	}

	/** A carrier's grab of an order, with the driver and car that will carry it. */
	public static Map<String, Object> grab(Map<String, Object> order, Map<String, Object> carrier, String driver,
			String driverTel, String carNo, String truckType, String carType) {
		String id = Wallet.nextId();
		Map<String, Object> g = record("qiangdanid", id, "zhipaiid", id, "orderid", order.get("id"), "uid",
				carrier.get("userid"), "userType", carrier.get("userType"), "drivername", driver, "drivertel", driverTel,
				"car_no", carNo, "truck_type", truckType, "car_type", carType, "date", now());
		GRABS.add(g);
		order.put("is_qiangdan", "1");
		return g;
	}

	static Object pending(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> o : filter(o -> o.get("uid").equals(r.p("userid")) && o.get("order_status").equals("0"))) {
			Map<String, Object> row = new LinkedHashMap<>(o);
			List<Map<String, Object>> grabs = grabsOf(o);
			row.put("qiangdan", named(grabs));
			row.put("is_qiangdan", grabs.isEmpty() ? "0" : "1");
			row.put("account", u.get("account"));
			row.put("vip_status", u.get("vip_status"));
			row.put("frbnumber", u.get("frbnumber"));
			rows.add(row);
		}
		return Wallet.page(rows, r, o -> true);
	}

	static Object cancel(StubServer.Req r) {
		Map<String, Object> o = order(r.p("orderid"));
		if (o == null || !o.get("uid").equals(r.p("userid")) || !o.get("order_status").equals("0")) {
			return fail("该订单不能取消");
		}
		refund(o);
		o.put("order_status", "4");
		o.put("is_cancel", "1");
		return ok("订单已取消");
	}

	/** Gives a paid order's money and coins back to the shipper. */
	static void refund(Map<String, Object> o) {
		if (o.get("pay_status").equals("1")) {
			Map<String, Object> shipper = user((String) o.get("uid"));
			Wallet.book(shipper, "account", new BigDecimal((String) o.get("payment_money")), "3", "运费退回");
			if (!o.get("payment_frb").equals("0")) {
				Wallet.coins(shipper, new BigDecimal((String) o.get("payment_frb")), "运费退回");
			}
			o.put("pay_status", "0");
		}
	}

	/** Pays an order's total from the balance, part of it in coins at their price if asked. */
	static Object pay(StubServer.Req r) {
		Map<String, Object> o = order(r.p("orderid"));
		Map<String, Object> u = user(r.p("userid"));
		if (o == null || u == null || !o.get("uid").equals(r.p("userid")) || !o.get("pay_status").equals("0")) {
			return fail("该订单无需支付");
		}
		BigDecimal total = new BigDecimal((String) o.get("zidong_zonge"));
		BigDecimal asked = amount(r.p("zidong_zonge"));
		if (asked == null || asked.compareTo(total) != 0) {
			return fail("支付金额与订单不符");
		}
		BigDecimal coins = BigDecimal.ZERO;
		if (r.p("usefrb").equals("1")) {
			coins = Wallet.coins(u).min(total.divide(Wallet.RATE, 0, RoundingMode.DOWN));
		}
		BigDecimal money = total.subtract(coins.multiply(Wallet.RATE));
		if (money.compareTo(Wallet.money(u, "account")) > 0) {
			return fail("余额不足，请先充值");
		}
		Wallet.book(u, "account", money.negate(), "3", "支付运费");
		if (coins.signum() > 0) {
			Wallet.coins(u, coins.negate(), "抵扣运费");
		}
		o.put("pay_status", "1");
		o.put("pay_time", now());
		o.put("payment_money", money(money));
		o.put("payment_frb", coins.toString());
		return ok("支付成功");
	}

	static Map<String, Object> grabById(String id) {
		for (Map<String, Object> g : GRABS) {
			if (g.get("qiangdanid").equals(id) || g.get("zhipaiid").equals(id)) {
				return g;
			}
		}
		return null;
	}

	static Object appoint(StubServer.Req r) {
		Map<String, Object> o = order(r.p("orderid"));
		Map<String, Object> g = grabById(r.p("qiangdanid"));
		if (o == null || g == null || !g.get("orderid").equals(o.get("id")) || !o.get("order_status").equals("0")) {
			return fail("该订单不能指派");
		}
		if (!o.get("pay_status").equals("1")) {
			return fail("请先支付运费");
		}
		o.put("order_status", "1");
		o.put("deal_status", "1");
		o.put("deal_time", now());
		o.put("lhr", g.get("uid"));
		o.put("zhipaiid", g.get("zhipaiid"));
		for (String key : new String[] { "drivername", "drivertel", "car_no" }) {
			o.put(key, g.get(key));
		}
		return ok("指派成功");
	}

	/** How many of the orders pass the filter. */
	static String count(List<Map<String, Object>> all, Predicate<Map<String, Object>> filter) {
		return String.valueOf(filter(all, filter).size());
	}

	static Object grabber(StubServer.Req r) {
		Map<String, Object> g = grabById(r.p("qiangdanid"));
		if (g == null) {
			return fail("抢单记录不存在");
		}
		Map<String, Object> carrier = user((String) g.get("uid"));
		Map<String, Object> data = record("drivername", g.get("drivername"), "drivertel", g.get("drivertel"),
				"qiangdan_no", count(GRABS, x -> x.get("uid").equals(g.get("uid"))),
				"qidan_no", count(GRABS, x -> x.get("uid").equals(g.get("uid")) && "1".equals(x.get("cancelled"))),
				"chengjiao_no", count(ORDERS, o -> g.get("uid").equals(o.get("lhr"))));
		for (String key : new String[] { "realname", "userType", "head_photo", "self_introduce", "first_image",
				"second_image", "third_image", "p_comment", "m_comment", "n_comment" }) {
			data.put(key, carrier.getOrDefault(key, key.endsWith("comment") ? "0" : ""));
		}
		return ok("", "data", data);
	}

	/** The shipper signs for the goods. */
	static Object signFor(StubServer.Req r) {
		Map<String, Object> o = order(r.p("orderid"));
		if (o == null || !o.get("order_status").equals("2")) {
			return fail("货物还未提货，不能签收");
		}
		settle(o);
		return ok("签收成功");
	}

	/** Signed for: the carrier is paid the freight less its fee, the shipper gets coins back. */
	static void settle(Map<String, Object> o) {
		o.put("order_status", "3");
		o.put("qianshou_status", "1");
		o.put("qianshou_time", now());
		o.put("jiesuan_status", "1");
		o.put("jiesuan_time", now());
		BigDecimal freight = new BigDecimal((String) o.get("free_money"));
		Wallet.book(user((String) o.get("lhr")), "account", freight.subtract(freight.multiply(LH_MESSAGE)), "3", "运费收入");
		Wallet.coins(user((String) o.get("uid")), new BigDecimal((String) o.get("getfrb")), "发货返赠");
	}

	static Object comment(StubServer.Req r) {
		Map<String, Object> o = order(r.p("orderid"));
		String[] keys = { "p_comment", "m_comment", "n_comment" };
		int level = r.p("comment_status").isEmpty() ? 0 : Integer.parseInt(r.p("comment_status"));
		if (o == null || !o.get("deal_status").equals("1") || o.containsKey("comment")) {
			return fail("该订单不能评价");
		}
		if (level < 1 || level > 3) {
			return fail("请选择评价");
		}
		o.put("comment", r.p("comment"));
		o.put("comment_status", r.p("comment_status"));
		Map<String, Object> carrier = user((String) o.get("lhr"));
		String key = keys[level - 1];
		carrier.put(key, String.valueOf(Integer.parseInt((String) carrier.getOrDefault(key, "0")) + 1));
		return ok("评价成功");
	}
}
