package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Wallet.record;
import static stubserver.Wallet.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fujin: the nearby board. Listings (articles) of local businesses in the categories of the data
 * file, published by certified users, reviewed (status 0 under review, 1 published, 2 refused)
 * and found near a point by keyword.
 */
public class Nearby {
	public static final List<Map<String, Object>> ARTICLES = new ArrayList<>();
	/** how far a search reaches, metres */
	static final double REACH = 5000;

	static void routes() {
		StubServer.ROUTES.put("Fujin/fujinCategoryHome", r -> ok("", "data", StubServer.data("categories.json")));
		StubServer.ROUTES.put("Fujin/fujinCategoryList", r -> ok("", "data", StubServer.data("categories.json")));
		StubServer.ROUTES.put("Fujin/searchArticle", Nearby::search);
		StubServer.ROUTES.put("Fujin/addArticleCheck", r -> check(r.p("Uid"), r.p("m_id")));
		StubServer.ROUTES.put("Fujin/myArticleList", r -> Wallet.page(ARTICLES, r, a -> a.get("uid").equals(r.p("Uid"))));
		StubServer.ROUTES.put("Fujin/myArticleCancel", r -> {
			Map<String, Object> a = Orders.own(ARTICLES, r.p("id"), r.p("Uid"));
			if (a == null || !a.get("status").equals("1")) {
				return fail("该信息不能撤销");
			}
			a.put("iscancle", "1");
			return ok("已撤销");
		});
		StubServer.ROUTES.put("Fujin/myArticleDelete",
				r -> ARTICLES.remove(Orders.own(ARTICLES, r.p("id"), r.p("Uid"))) ? ok("已删除") : fail("该信息不存在"));
		StubServer.ROUTES.put("Fujin/myArticlePublish", r -> save(r, null));
		StubServer.ROUTES.put("Fujin/myArticleUpdate", r -> {
			Map<String, Object> a = Orders.own(ARTICLES, r.p("id"), r.p("Uid"));
			return a == null ? fail("该信息不存在") : save(r, a);
		});
	}

	/** The subcategory with that id, or null. */
	static JsonObject category(String id) {
		for (JsonElement e : StubServer.data("categories.json").getAsJsonArray()) {
			JsonObject child = Tools.find(e.getAsJsonObject().getAsJsonArray("child"), "id", id);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	static Object check(String userid, String mid) {
		Map<String, Object> u = user(userid);
		if (u == null || !"1".equals(u.get("is_certificate"))) {
			return fail("实名认证通过后才能发布信息");
		}
		return category(mid) == null ? fail("请选择类别") : ok("");
	}

	/** A new listing, or an edited one, put under review; its place found from the city in its address. */
	static Object save(StubServer.Req r, Map<String, Object> a) {
		Object checked = check(r.p("Uid"), r.p("m_id"));
		if (((Map<?, ?>) checked).get("succ").equals(0)) {
			return checked;
		}
		if (r.p("A_name").isEmpty() || r.p("A_address").isEmpty()) {
			return fail("请填写商家名称和地址");
		}
		if (a == null) {
			a = record("id", Wallet.nextId(), "uid", r.p("Uid"), "checknote", "");
			ARTICLES.add(a);
		}
		a.put("a_name", r.p("A_name"));
		a.put("a_tel", r.p("A_tel"));
		a.put("a_address", r.p("A_address"));
		a.put("a_intro", r.p("A_intro"));
		a.put("m_id", r.p("m_id"));
		a.put("m_name", category(r.p("m_id")).get("m_name").getAsString());
		a.put("status", "0");
		a.put("iscancle", "0");
		for (JsonElement e : Orders.PROVINCES) {
			JsonObject city = e.getAsJsonObject();
			if (r.p("A_address").contains(city.get("state_name").getAsString().replace("市", ""))) {
				a.put("a_x", city.get("lat").getAsString());
				a.put("a_y", city.get("lng").getAsString());
			}
		}
		for (String image : new String[] { "first_image", "second_image", "third_image" }) {
			if (r.files.containsKey(image)) {
				a.put(image, StubServer.save(r.files.get(image)));
			}
		}
		return ok("提交成功，请等待审核");
	}

	/** Metres between two points given in degrees. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}

	/** Published listings whose name, service or category holds the keyword, near the point, nearest first. */
	static Object search(StubServer.Req r) {
		double lat, lng;
		try {
			lat = Double.parseDouble(r.p("location_x"));
			lng = Double.parseDouble(r.p("location_y"));
		} catch (NumberFormatException e) {
			return fail("无法定位");
		}
		String keyword = r.p("keyword");
		List<Map<String, Object>> found = Orders.filter(ARTICLES, a -> a.get("status").equals("1")
				&& a.get("iscancle").equals("0") && a.containsKey("a_x")
				&& (a.get("a_name") + "" + a.get("a_intro") + a.get("m_name")).contains(keyword)
				&& distance(lat, lng, at(a, "a_x"), at(a, "a_y")) <= REACH);
		// page() lists newest first: sort farthest first so the nearest comes out first
		found.sort(Comparator.comparingDouble(a -> -distance(lat, lng, at(a, "a_x"), at(a, "a_y"))));
		// none near: the app then opens the first map place
		return found.isEmpty() ? ok("", "data", found) : Wallet.page(found, r, a -> true);
	}

	private static double at(Map<String, Object> a, String key) {
		return Double.parseDouble((String) a.get(key));
	}
}
