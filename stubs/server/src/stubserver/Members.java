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
	}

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
