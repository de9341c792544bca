package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/** RegMember: accounts, SMS codes and passwords. */
public class Members {
	/** users by phone; each user is the map its profile replies are made from */
	public static final Map<String, Map<String, Object>> USERS = new LinkedHashMap<>();
	/** the last SMS code sent to each phone */
	public static final Map<String, String> CODES = new LinkedHashMap<>();
	private static final Random RANDOM = new Random();
	private static int lastId = 1000;

	static void routes() {
		StubServer.ROUTES.put("RegMember/sendSms", r -> sendCode(r.p("username")));
		StubServer.ROUTES.put("RegMember/register", Members::registerUser);
		StubServer.ROUTES.put("RegMember/memberLogin", Members::login);
		StubServer.ROUTES.put("RegMember/FwordSms",
				r -> USERS.containsKey(r.p("username")) ? sendCode(r.p("username")) : fail("该手机号未注册"));
		StubServer.ROUTES.put("RegMember/findpassword", Members::findPassword);
		StubServer.ROUTES.put("RegMember/editpassword", r -> {
			Map<String, Object> user = Wallet.user(r.p("userid"));
			if (user == null || !user.get("password").equals(r.p("now_pwd"))) {
				return fail("原密码错误");
			}
			if (r.p("new_pwd").isEmpty() || !r.p("new_pwd").equals(r.p("renew_pwd"))) {
				return fail("两次输入的新密码不一致");
			}
			user.put("password", r.p("new_pwd"));
			return ok("密码已修改，请重新登录");
		});
		StubServer.ROUTES.put("Newversion/changePhone_step1",
				r -> USERS.containsKey(r.p("oldphone")) ? sendCode(r.p("oldphone")) : fail("该手机号未注册"));
		StubServer.ROUTES.put("Newversion/changePhone_step1_verify", r -> {
			if (!USERS.containsKey(r.p("oldphone")) || !useCode(r.p("oldphone"), r.p("code"))) {
				return fail("验证码错误");
			}
			VERIFIED.add(r.p("oldphone"));
			return ok("验证通过");
		});
		StubServer.ROUTES.put("Newversion/changePhone_step2",
				r -> USERS.containsKey(r.p("newphone")) ? fail("该手机号已注册") : sendCode(r.p("newphone")));
		StubServer.ROUTES.put("Newversion/changePhone_step2_done", r -> {
			if (!VERIFIED.contains(r.p("oldphone"))) {
				return fail("请先验证原手机号");
			}
			if (USERS.containsKey(r.p("newphone")) || !useCode(r.p("newphone"), r.p("code"))) {
				return fail("验证码错误");
			}
			VERIFIED.remove(r.p("oldphone"));
			Map<String, Object> user = USERS.remove(r.p("oldphone"));
			user.put("logintel", r.p("newphone"));
			USERS.put(r.p("newphone"), user);
			return ok("手机号已修改，请用新手机号登录");
		});
		StubServer.ROUTES.put("RegMember/SuggestAdd", r -> {
			if (r.p("suggestcontent").isEmpty()) {
				return fail("请填写意见内容");
			}
			SUGGESTIONS.add(Wallet.record("man", r.p("man"), "tel", r.p("tel"), "content", r.p("suggestcontent"),
					"date", Wallet.now()));
			return ok("感谢您的反馈");
		});
		StubServer.ROUTES.put("RegMember/UpdateUserInfo", r -> {
			Map<String, Object> user = Wallet.user(r.p("userid"));
			if (user == null) {
				return fail("用户不存在");
			}
			for (String[] key : new String[][] { { "nickname", "nickname" }, { "address", "address" },
					{ "youbian", "fax" }, { "tel", "contact_tel" } }) {
				user.put(key[1], r.p(key[0]));
			}
			if (!"1".equals(user.get("is_certificate"))) {
				user.put("realname", r.p("realname"));
			}
			if (!r.p("town").isEmpty()) {
				user.put("province_city", Orders.place(r.p("town")));
				user.put("province_city_code", r.p("town"));
			}
			Carriers.keepFiles(r, user, "head_photo");
			return ok("保存成功");
		});
		StubServer.ROUTES.put("RegMember/UserCheckRealName", r -> {
			Map<String, Object> user = Wallet.user(r.p("userid"));
			if (user == null) {
				return fail("用户不存在");
			}
			boolean company = r.p("usertype").equals("2");
			user.put("userType", r.p("usertype"));
			user.put("realname", company ? r.p("company") : r.p("realname"));
			user.put("cardNO", company ? r.p("company_no") : r.p("persont_no"));
			user.put("shuiwu_no", r.p("shuiwu_no"));
			user.put("province_city_code", r.p("town"));
			user.put("province_city", Orders.place(r.p("town")));
			Carriers.keepFiles(r, user, "card_photo", "card_photo_hand", "card_photo_reverse", "shuiwu_photo");
			user.put("is_certificate", "2");
			return ok("实名认证资料已提交，请等待审核");
		});
		StubServer.ROUTES.put("RegMember/updatevesion", r -> ok("", "version", RELEASE.get("version"), "name",
				RELEASE.get("name"), "downloadurl", RELEASE.get("downloadurl")));
	}

	/** old phones whose owner proved them with a code, ready to be changed */
	static final java.util.Set<String> VERIFIED = new java.util.HashSet<>();
	public static final java.util.List<Map<String, Object>> SUGGESTIONS = new java.util.ArrayList<>();
	/** the version the app store offers; the app is version 1 */
	public static final Map<String, Object> RELEASE = new LinkedHashMap<>(Map.of("version", "1", "name",
			"softtrans-1.apk", "downloadurl", "http://www.logistics-service.example/uploads/softtrans-1.apk"));

	/** Makes a user with that phone and password. */
	public static synchronized Map<String, Object> newUser(String phone, String password) {
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("userid", String.valueOf(++lastId));
		user.put("logintel", phone);
		user.put("password", password);
		user.put("is_certificate", "0");
		user.put("is_freighter", "0");
		user.put("realname", "");
		user.put("vip_status", "0");
		user.put("account", "0.00");
		user.put("freeze_account", "0.00");
		user.put("frbnumber", "0");
		user.put("registertime", String.valueOf(System.currentTimeMillis() / 1000));
		USERS.put(phone, user);
		return user;
	}

	/** Sends (logs) a new SMS code to the phone. */
	static Object sendCode(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		CODES.put(phone, code);
		StubServer.log("SMS to " + phone + ": " + code);
		return ok("验证码已发送");
	}

	/** Checks and uses up the code last sent to the phone. */
	static boolean useCode(String phone, String code) {
		if (!code.isEmpty() && code.equals(CODES.get(phone))) {
			CODES.remove(phone);
			return true;
		}
		return false;
	}

	private static Object registerUser(StubServer.Req r) {
		String phone = r.p("username");
		if (USERS.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (!useCode(phone, r.p("code"))) {
			return fail("验证码错误");
		}
		newUser(phone, r.p("password")).put("recommend_tel", r.p("recommend_tel"));
		return ok("注册成功");
	}

	private static Object login(StubServer.Req r) {
		Map<String, Object> user = USERS.get(r.p("username"));
		if (user == null || !user.get("password").equals(r.p("password"))) {
			return fail("用户名或密码错误");
		}
		user.put("token", r.p("appleID"));
		return ok("登录成功", "userid", user.get("userid"), "is_certificate", user.get("is_certificate"),
				"is_freighter", user.get("is_freighter"));
	}

	private static Object findPassword(StubServer.Req r) {
		Map<String, Object> user = USERS.get(r.p("username"));
		if (user == null) {
			return fail("该手机号未注册");
		}
		if (!useCode(r.p("username"), r.p("code"))) {
			return fail("验证码错误");
		}
		user.put("password", r.p("password"));
		return ok("密码已重置");
	}
}
