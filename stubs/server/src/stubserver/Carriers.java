/*
 * Serves the carrier side of the stub server: routes() puts a handler for each Logistics path into
 * StubServer.ROUTES, and each handler reads the request's parameters with r.p and its uploads from
 * r.files, then answers with ok or fail. Cars, drivers and trips live in the three static lists
 * below as maps carrying the owner's uid and an id from Wallet.nextId(). Profile fields are
 * written straight onto the user map from Wallet.user. Every handler shares these lists, and their
 * contents last only as long as the process.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Wallet.record;
import static stubserver.Wallet.user;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Carriers (揽货人): applications, cars and their papers, drivers, routes and the carrier's own
 * profile. An application, a car and a car's road transport papers are kept under review
 * (status 0, or is_freighter 2) until checked.
 */
public class Carriers {
	/**
	 * Each car is the map built by addCar; car_checkstatus "1" marks a checked car, and only those
	 * are listed by MycarSelect_filter.
	 */
	public static final List<Map<String, Object>> CARS = new ArrayList<>();
	/**
	 * Drivers hold id, uid, name and tel; DriverAdd edits one in place when the id it is given is
	 * found for the same user.
	 */
	public static final List<Map<String, Object>> DRIVERS = new ArrayList<>();
	/**
	 * Trips hold the codes that were sent, plus addr, the readable route built by addTrip.
	 */
	public static final List<Map<String, Object>> TRIPS = new ArrayList<>();

	static void routes() {
		StubServer.ROUTES.put("Logistics/AddApplication", Carriers::apply);
		StubServer.ROUTES.put("Logistics/myintroduce", r -> {
			Map<String, Object> u = user(r.p("userid"));
			if (u == null) {
				return fail("用户不存在");
			}
			// The introduction is replaced by whatever the request sends, but an image is replaced
			// only when a file of that name was uploaded.
			u.put("self_introduce", r.p("self_introduce"));
			keepFiles(r, u, "first_image", "second_image", "third_image");
			return ok("自我介绍已保存");
		});
		StubServer.ROUTES.put("Logistics/FreightData", r -> {
			Map<String, Object> u = user(r.p("userid"));
			// Only is_freighter "1" gets data, so an applicant still marked "2" by apply fails
			// here.
			if (u == null || !"1".equals(u.get("is_freighter"))) {
				return fail("您还不是揽货人");
			}
			// The defaults are set first, and the loop then merges only this user's first car,
			// because car_id is no longer empty after the first match: with this user's cars 5 and
			// 9, only car 5 is merged.
			Map<String, Object> data = record("car_id", "", "p_comment", "0", "m_comment", "0", "n_comment", "0");
			for (Map<String, Object> car : CARS) {
				if (car.get("uid").equals(u.get("userid")) && data.get("car_id").equals("")) {
					data.putAll(car);
					data.put("car_id", car.get("id"));
				}
			}
			// The user's fields are copied last, so any key the user shares with the car takes the
			// user's value; the password is removed from this copy before it is sent.
			data.putAll(u);
			data.remove("password");
			return ok("", "data", data);
		});
		StubServer.ROUTES.put("Logistics/MycarSelect", r -> Orders.list(CARS, c -> c.get("uid").equals(r.p("userid"))));
		StubServer.ROUTES.put("Logistics/MycarSelect_filter", r -> Orders.list(CARS,
				c -> c.get("uid").equals(r.p("userid")) && c.get("car_checkstatus").equals("1")));
		StubServer.ROUTES.put("Logistics/MycarDelete",
				r -> CARS.removeIf(c -> c.get("id").equals(r.p("id"))) ? ok("删除成功") : fail("车辆不存在"));
		StubServer.ROUTES.put("Logistics/carnoCheck", r -> {
			// The plate must be one CJK character, one capital letter, then five or six capitals
			// or digits: 京A12345 passes, 京a12345 fails. A plate already on any car is refused.
			if (!r.p("car_number").matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$")) {
				return fail("车牌号格式不正确");
			}
			for (Map<String, Object> c : CARS) {
				if (c.get("car_no").equals(r.p("car_number"))) {
					return fail("该车牌号已添加");
				}
			}
			return ok("");
		});
		StubServer.ROUTES.put("Logistics/AddCarInfo", r -> user(r.p("userid")) == null ? fail("用户不存在")
				: ok("车辆已提交审核", "id", addCar(r).get("id")));
		StubServer.ROUTES.put("Logistics/EditCarInfo", r -> {
			Map<String, Object> car = Orders.own(CARS, r.p("car_id"), r.p("userid"));
			if (car == null) {
				return fail("车辆不存在");
			}
			car.put("hg_no", r.p("hg_no"));
			car.put("hg_endtime", r.p("hg_endtime"));
			// New papers always send hg_checkstatus back to "0", whatever it was before.
			car.put("hg_checkstatus", "0");
			keepFiles(r, car, "hg_img");
			return ok("道路运输证已提交审核");
		});
		StubServer.ROUTES.put("Logistics/DriverAdd", r -> {
			// An unknown user gets the same message as a missing name or phone.
			if (user(r.p("userid")) == null || r.p("dname").isEmpty() || r.p("dtel").isEmpty()) {
				return fail("请填写司机姓名和手机号");
			}
			// An empty id, or one for which Orders.own finds no driver, creates a new driver
			// instead of failing.
			Map<String, Object> driver = r.p("id").isEmpty() ? null : Orders.own(DRIVERS, r.p("id"), r.p("userid"));
			if (driver == null) {
				driver = record("id", Wallet.nextId(), "uid", r.p("userid"));
				DRIVERS.add(driver);
			}
			driver.put("name", r.p("dname"));
			driver.put("tel", r.p("dtel"));
			return ok("保存成功");
		});
		StubServer.ROUTES.put("Logistics/MyDriver", r -> Orders.list(DRIVERS, d -> d.get("uid").equals(r.p("userid"))));
		StubServer.ROUTES.put("Logistics/MydriverDelete",
				r -> DRIVERS.removeIf(d -> d.get("id").equals(r.p("id"))) ? ok("删除成功") : fail("司机不存在"));
		StubServer.ROUTES.put("Logistics/Mytravel", r -> Orders.list(TRIPS, t -> t.get("uid").equals(r.p("userid"))));
		StubServer.ROUTES.put("Logistics/MytravelAdd", Carriers::addTrip);
		StubServer.ROUTES.put("Logistics/Mytraveldelete",
				r -> TRIPS.removeIf(t -> t.get("id").equals(r.p("id"))) ? ok("删除成功") : fail("路线不存在"));
	}

	/** Keeps each uploaded file of those names on the record, as the URL it is served back at. */
	static void keepFiles(StubServer.Req r, Map<String, Object> record, String... names) {
		for (String name : names) {
			// A name with no upload leaves the record's current value untouched.
			if (r.files.containsKey(name)) {
				record.put(name, StubServer.save(r.files.get(name)));
			}
		}
	}

	static Map<String, Object> addCar(StubServer.Req r) {
		// hg_checkstatus starts at "0" only when hg_img was uploaded, and is empty otherwise.
		Map<String, Object> car = record("id", Wallet.nextId(), "uid", r.p("userid"), "car_no", r.p("car_number"),
				"truck_type", r.p("truck_type"), "car_type", r.p("car_type"), "car_checkstatus", "0", "hg_no", r.p("hg_no"),
				"hg_endtime", r.p("hg_endtime"), "hg_checkstatus", r.files.containsKey("hg_img") ? "0" : "");
		keepFiles(r, car, "xingshiImg", "xingshiImg_opposite", "zhuceImg", "hg_img");
		CARS.add(car);
		return car;
	}

	/** A person's or a company's application to become a carrier, with a first car for a person. */
	static Object apply(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		if (u == null) {
			return fail("用户不存在");
		}
		// Both a checked ("1") and a pending ("2") carrier are turned away, so a user can apply
		// only once.
		if ("1".equals(u.get("is_freighter")) || "2".equals(u.get("is_freighter"))) {
			return fail("您已申请过揽货人");
		}
		u.put("userType", r.p("usertype"));
		// usertype "2" puts the company name and number into realname and cardNO; any other value
		// uses the person's.
		u.put("realname", r.p("usertype").equals("2") ? r.p("company") : r.p("realname"));
		u.put("cardNO", r.p("usertype").equals("2") ? r.p("company_no") : r.p("persont_no"));
		u.put("shuiwu_no", r.p("shuiwu_no"));
		u.put("province_city_code", r.p("town"));
		u.put("province_city", Orders.place(r.p("town")));
		keepFiles(r, u, "card_photo", "card_photo_hand", "card_photo_reverse", "shuiwu_photo");
		// A first car is added only when a plate was sent, through the same addCar as AddCarInfo.
		if (!r.p("car_number").isEmpty()) {
			addCar(r);
		}
		// is_freighter is set last, after the user fields and any car are stored.
		u.put("is_freighter", "2");
		return ok("申请已提交，请等待审核");
	}

	static Object addTrip(StubServer.Req r) {
		// Both ends must resolve through Orders.city, or the trip is refused before anything is
		// stored.
		JsonObject start = Orders.city(r.p("startcode")), end = Orders.city(r.p("endcode"));
		if (user(r.p("userid")) == null || start == null || end == null) {
			return fail("请选择城市");
		}
		StringBuilder route = new StringBuilder(start.get("state_name").getAsString());
		// Each comma-separated midway code must resolve too: start A, roadcity "B,C" and end D
		// give addr "A → B → C → D" from each city's state_name. One code that does not resolve
		// stops the whole trip.
		for (String code : r.p("roadcity").split(",")) {
			JsonObject city = Orders.city(code);
			if (city == null) {
				return fail("请选择中途城市");
			}
			route.append(" → ").append(city.get("state_name").getAsString());
		}
		route.append(" → ").append(end.get("state_name").getAsString());
		// The trip is added only after every code has resolved, so any failure leaves TRIPS
		// unchanged.
		TRIPS.add(record("id", Wallet.nextId(), "uid", r.p("userid"), "startcode", r.p("startcode"), "endcode",
				r.p("endcode"), "roadcity", r.p("roadcity"), "addr", route.toString()));
		return ok("路线已保存");
	}
}
