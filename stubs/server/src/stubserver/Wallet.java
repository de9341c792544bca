package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Balances and gold coins (福瑞币) kept per user: the statement, top-up orders (never paid here:
 * the payment gateway this stands in for answers unpaid), withdrawals with their SMS codes, and the
 * coin market where users post buy and sale orders that others trade against.
 */
public class Wallet {
	/** the coin price in yuan */
	public static final BigDecimal RATE = new BigDecimal("0.50");
	public static final List<Map<String, Object>> STATEMENT = new ArrayList<>();
	public static final List<Map<String, Object>> COIN_RECORDS = new ArrayList<>();
	public static final List<Map<String, Object>> MARKET = new ArrayList<>();
	public static final List<Map<String, Object>> TOPUPS = new ArrayList<>();
	public static final List<Map<String, Object>> WITHDRAWALS = new ArrayList<>();
	/** the withdrawal code last sent to each user, for the amount it was asked for */
	static final Map<String, String> WITHDRAWAL_CODES = new LinkedHashMap<>();
	static final String[][] TRADE_TYPES = { { "0", "全部" }, { "1", "充值" }, { "2", "提现" }, { "3", "运费" },
			{ "4", "福瑞币" } };
	private static final Random RANDOM = new Random();
	private static int lastId = 0;

	static void routes() {
		StubServer.ROUTES.put("RegMember/MyslefInfo", r -> profile(r.p("userid")));
		StubServer.ROUTES.put("Newversion/getTradetype", r -> {
			List<Map<String, Object>> types = new ArrayList<>();
			for (String[] t : TRADE_TYPES) {
				types.add(record("id", t[0], "name", t[1]));
			}
			return ok("", "data", types);
		});
		StubServer.ROUTES.put("RegMember/accountrunning", r -> page(STATEMENT, r,
				e -> e.get("uid").equals(r.p("userid")) && (r.p("type").equals("0") || r.p("type").isEmpty()
						|| e.get("type").equals(r.p("type")))));
		StubServer.ROUTES.put("RegMember/chongzhi_order", r -> topUp(r.p("userid"), r.p("money")));
		StubServer.ROUTES.put("Money/unionPayChongzhi", r -> topUp(r.p("userid"), r.p("order_jiner")));
		StubServer.ROUTES.put("RegMember/getbank_type", r -> ok("", "data", Arrays.asList(
				record("code", "ICBC", "name", "中国工商银行"), record("code", "ABC", "name", "中国农业银行"),
				record("code", "BOC", "name", "中国银行"), record("code", "CCB", "name", "中国建设银行"))));
		StubServer.ROUTES.put("RegMember/tixiancode", Wallet::withdrawalCode);
		StubServer.ROUTES.put("RegMember/tixian", Wallet::withdraw);
		StubServer.ROUTES.put("Logistics/MyFrb", r -> {
			Map<String, Object> u = user(r.p("userid"));
			return u == null ? fail("用户不存在") : ok("", "data", record("totelfrb",
					coins(u).add(frozenCoins(r.p("userid"))).toString(), "frbnumber", u.get("frbnumber"), "rate",
					RATE.toString()));
		});
		StubServer.ROUTES.put("Newfrb/buyFrb", r -> post(r, "1"));
		StubServer.ROUTES.put("Newfrb/saleFrb", r -> post(r, "0"));
		StubServer.ROUTES.put("Newfrb/FrbHomepage", r -> {
			Map<String, Object> reply = page(MARKET, r, o -> o.get("open").equals(true));
			reply.put("rate", RATE.toString());
			return reply;
		});
		StubServer.ROUTES.put("Newfrb/buyMuch", r -> trade(r, "0"));
		StubServer.ROUTES.put("Newfrb/sellMuch", r -> trade(r, "1"));
		StubServer.ROUTES.put("Newfrb/cancleFrb", Wallet::cancel);
		StubServer.ROUTES.put("Logistics/FrbGive", Wallet::give);
		StubServer.ROUTES.put("Logistics/FrbRecord", r -> page(COIN_RECORDS, r, e -> e.get("uid").equals(r.p("userid"))
				&& (r.p("date").isEmpty() || r.p("date").equals(e.get("day")))));
		StubServer.ROUTES.put("Logistics/frbCashCheck",
				r -> ok("福瑞币将按当前价格" + RATE + "元/个变现为余额，确定变现吗？"));
		StubServer.ROUTES.put("Logistics/FrbCash", Wallet::cash);
	}

	static Map<String, Object> record(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	/** The user with that id, or null. */
	public static Map<String, Object> user(String userid) {
		for (Map<String, Object> u : Members.USERS.values()) {
			if (u.get("userid").equals(userid)) {
				return u;
			}
		}
		return null;
	}

	static Object profile(String userid) {
		Map<String, Object> u = user(userid);
		if (u == null) {
			return fail("用户不存在");
		}
		Map<String, Object> data = new LinkedHashMap<>(u);
		data.remove("password");
		return ok("", "data", data);
	}

	/**
	 * Rows p (or page, from 1) of dis (or pageSize) of the list, newest first, that pass the filter, with
	 * truck and body types by name; succ 0 when none. dis 0 asks for them all: the app's "any rows?" probe.
	 */
	static Map<String, Object> page(List<Map<String, Object>> all, StubServer.Req r,
			java.util.function.Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> rows = Orders.filter(all, filter);
		Collections.reverse(rows);
		String size = r.p("dis").isEmpty() ? r.p("pageSize") : r.p("dis");
		String number = r.p("p").isEmpty() ? r.p("page") : r.p("p");
		int dis = size.isEmpty() ? 10 : Integer.parseInt(size);
		if (dis <= 0) {
			dis = Math.max(1, rows.size());
		}
		int p = number.isEmpty() ? 1 : Math.max(1, Integer.parseInt(number));
		List<Map<String, Object>> page = rows.subList(Math.min(rows.size(), (p - 1) * dis), Math.min(rows.size(), p * dis));
		return page.isEmpty() ? fail("暂无数据") : ok("", "data", Orders.named(page));
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static String nextId() {
		return String.valueOf(++lastId);
	}

	/** A positive amount of money, or null. */
	static BigDecimal amount(String text) {
		try {
			BigDecimal v = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
			return v.signum() > 0 ? v : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A positive whole number of coins, or null. */
	static BigDecimal count(String text) {
		BigDecimal v = amount(text);
		return v != null && v.stripTrailingZeros().scale() <= 0 ? v.setScale(0) : null;
	}

	static BigDecimal money(Map<String, Object> u, String key) {
		return new BigDecimal((String) u.get(key));
	}

	static BigDecimal coins(Map<String, Object> u) {
		return new BigDecimal((String) u.get("frbnumber"));
	}

	static BigDecimal frozenCoins(String userid) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> o : MARKET) {
			if (o.get("open").equals(true) && o.get("uid").equals(userid) && o.get("type").equals("0")) {
				sum = sum.add(new BigDecimal((String) o.get("number")));
			}
		}
		return sum;
	}

	/** Moves money into or out of a balance field and writes the statement line. */
	public static void book(Map<String, Object> u, String key, BigDecimal change, String type, String name) {
		u.put(key, money(u, key).add(change).setScale(2, RoundingMode.HALF_UP).toString());
		if (key.equals("account")) {
			STATEMENT.add(record("uid", u.get("userid"), "type", type, "name", name, "money",
					(change.signum() > 0 ? "+" : "") + change.setScale(2, RoundingMode.HALF_UP), "account",
					u.get("account"), "date", now()));
		}
	}

	/** Moves coins into or out of a user's available coins and writes the coin record. */
	public static void coins(Map<String, Object> u, BigDecimal change, String name) {
		u.put("frbnumber", coins(u).add(change).toString());
		COIN_RECORDS.add(record("uid", u.get("userid"), "name", name, "number",
				(change.signum() > 0 ? "+" : "") + change, "date", now(), "day", java.time.LocalDate.now().toString()));
	}

	static Object topUp(String userid, String money) {
		BigDecimal amount = amount(money);
		if (user(userid) == null || amount == null) {
			return fail("请输入正确的充值金额");
		}
		Map<String, Object> order = record("order_no", "CZ" + System.currentTimeMillis() + nextId(), "uid", userid,
				"money", amount.toString(), "paid", false);
		TOPUPS.add(order);
		return ok("充值订单已生成，等待支付", "data", record("order_no", order.get("order_no"), "money",
				order.get("money")), "tn", order.get("order_no"));
	}

	static Object withdrawalCode(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		BigDecimal amount = amount(r.p("money"));
		if (u == null || amount == null) {
			return fail("请输入正确的提现金额");
		}
		if (amount.compareTo(money(u, "account")) > 0) {
			return fail("可提现金额不足");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		WITHDRAWAL_CODES.put(r.p("userid"), code + "/" + amount);
		StubServer.log("SMS to " + u.get("logintel") + ": withdrawal code " + code);
		return ok("验证码已发送");
	}

	/** The code last sent to the user. */
	public static String withdrawalCode(String userid) {
		String sent = WITHDRAWAL_CODES.get(userid);
		return sent == null ? null : sent.substring(0, sent.indexOf('/'));
	}

	static Object withdraw(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		BigDecimal amount = amount(r.p("money"));
		if (u == null || amount == null) {
			return fail("请输入正确的提现金额");
		}
		if (!(r.p("code") + "/" + amount).equals(WITHDRAWAL_CODES.get(r.p("userid")))) {
			return fail("验证码错误");
		}
		if (amount.compareTo(money(u, "account")) > 0) {
			return fail("可提现金额不足");
		}
		WITHDRAWAL_CODES.remove(r.p("userid"));
		book(u, "account", amount.negate(), "2", "提现");
		book(u, "freeze_account", amount, "2", "提现");
		boolean bank = r.p("type").equals("bank");
		WITHDRAWALS.add(record("uid", u.get("userid"), "money", amount.toString(), "name", r.p("name"),
				"to", bank ? r.p("bank_type") + " " + r.p("branch") + " " + r.p("bank_no") : "支付宝 " + r.p("username"),
				"date", now()));
		return ok("提现申请已提交，金额已冻结，到账后解冻");
	}

	/** A buy ("1") or sale ("0") order of the user's own. */
	static Object post(StubServer.Req r, String type) {
		Map<String, Object> u = user(r.p("userid"));
		BigDecimal number = count(r.p("number"));
		BigDecimal price = amount(r.p("price"));
		if (u == null || number == null || price == null) {
			return fail("请输入正确的数量和单价");
		}
		if (type.equals("1")) {
			BigDecimal cost = number.multiply(price);
			if (cost.compareTo(money(u, "account")) > 0) {
				return fail("余额不足");
			}
			book(u, "account", cost.negate(), "4", "福瑞币买入挂单");
			book(u, "freeze_account", cost, "4", "福瑞币买入挂单");
		} else {
			if (number.compareTo(coins(u)) > 0) {
				return fail("可用福瑞币不足");
			}
			coins(u, number.negate(), "卖出挂单");
		}
		MARKET.add(record("id", nextId(), "type", type, "uid", u.get("userid"), "price", price.toString(), "number",
				number.toString(), "date", now(), "logintel", u.get("logintel"), "head_photo", u.get("head_photo"),
				"open", true));
		return ok("挂单成功");
	}

	static Map<String, Object> openOrder(String id) {
		for (Map<String, Object> o : MARKET) {
			if (o.get("id").equals(id) && o.get("open").equals(true)) {
				return o;
			}
		}
		return null;
	}

	/** Buying from a sale order ("0") or selling into a buy order ("1"). */
	static Object trade(StubServer.Req r, String type) {
		Map<String, Object> me = user(r.p("userid"));
		Map<String, Object> order = openOrder(r.p("id"));
		BigDecimal number = count(r.p("number"));
		if (me == null || order == null || !order.get("type").equals(type)) {
			return fail("该挂单已失效");
		}
		if (order.get("uid").equals(me.get("userid"))) {
			return fail("不能和自己交易");
		}
		if (number == null || number.compareTo(new BigDecimal((String) order.get("number"))) > 0) {
			return fail("数量超出挂单剩余数量");
		}
		Map<String, Object> other = user((String) order.get("uid"));
		BigDecimal cost = number.multiply(new BigDecimal((String) order.get("price")));
		if (type.equals("0")) {
			if (cost.compareTo(money(me, "account")) > 0) {
				return fail("余额不足");
			}
			book(me, "account", cost.negate(), "4", "买入福瑞币");
			coins(me, number, "买入");
			book(other, "account", cost, "4", "卖出福瑞币");
		} else {
			if (number.compareTo(coins(me)) > 0) {
				return fail("可用福瑞币不足");
			}
			coins(me, number.negate(), "卖出");
			book(me, "account", cost, "4", "卖出福瑞币");
			book(other, "freeze_account", cost.negate(), "4", "买入福瑞币");
			coins(other, number, "买入");
		}
		BigDecimal left = new BigDecimal((String) order.get("number")).subtract(number);
		order.put("number", left.toString());
		order.put("open", left.signum() > 0);
		return ok("交易成功");
	}

	static Object cancel(StubServer.Req r) {
		Map<String, Object> order = openOrder(r.p("id"));
		if (order == null || !order.get("uid").equals(r.p("userid"))) {
			return fail("该挂单已失效");
		}
		Map<String, Object> u = user(r.p("userid"));
		BigDecimal left = new BigDecimal((String) order.get("number"));
		if (order.get("type").equals("0")) {
			coins(u, left, "撤销卖出挂单");
		} else {
			BigDecimal reserved = left.multiply(new BigDecimal((String) order.get("price")));
			book(u, "freeze_account", reserved.negate(), "4", "撤销买入挂单");
			book(u, "account", reserved, "4", "撤销买入挂单");
		}
		order.put("open", false);
		return ok("撤销成功");
	}

	static Object give(StubServer.Req r) {
		Map<String, Object> me = user(r.p("userid"));
		BigDecimal number = count(r.p("num"));
		if (!r.p("fphone").equals(r.p("sphone"))) {
			return fail("手机号码不一致");
		}
		Map<String, Object> to = Members.USERS.get(r.p("fphone"));
		if (to == null) {
			return fail("该手机号未注册");
		}
		if (me == null || to == me || number == null) {
			return fail("不能转赠给自己");
		}
		if (number.compareTo(coins(me)) > 0) {
			return fail("可用福瑞币不足");
		}
		coins(me, number.negate(), "转赠给" + to.get("logintel"));
		coins(to, number, "收到" + me.get("logintel") + "的转赠");
		return ok("转赠成功");
	}

	static Object cash(StubServer.Req r) {
		Map<String, Object> u = user(r.p("userid"));
		BigDecimal number = count(r.p("num"));
		if (u == null || number == null) {
			return fail("请输入正确的数量");
		}
		if (number.compareTo(coins(u)) > 0) {
			return fail("可用福瑞币不足");
		}
		coins(u, number.negate(), "变现");
		book(u, "account", number.multiply(RATE), "4", "福瑞币变现");
		return ok("变现成功");
	}
}
