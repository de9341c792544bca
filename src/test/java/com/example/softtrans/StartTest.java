/*
 * Checks what happens from the splash screen on: the start of the upload service, the home tab and
 * its entries, auto-login with saved credentials, the prompt when there is no network, and the
 * update check with its download. It also covers the upload queue that PRealNameService works
 * through. Queue rows are inserted through the DB with a type number and a param object, and
 * runQueue runs the service until no row waits, then stops its executor. Tests check the results
 * in the stub's shared maps: Members for users, Carriers for cars and Nearby for articles. They
 * also check notifications when an upload fails. The last test checks that DBHelper handles are
 * separate, column lookup, and that JSONRequest fails on a non-JSON page.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.login;
import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.start;
import static com.example.softtrans.Ui.tap;
import static com.example.softtrans.Ui.text;
import static com.example.softtrans.Ui.toast;
import static com.example.softtrans.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.AddApplicationParam;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.AddCarInfoParam;
import com.example.softtrans.model.EditCarInfoParam;
import com.example.softtrans.model.MyArticlePublishParam;
import com.example.softtrans.model.MyArticleUpdateParam;
import com.example.softtrans.model.MyIntroduceParam;
import com.example.softtrans.service.PRealNameService;
import com.example.softtrans.ui.AddCarActivity;
import com.example.softtrans.net.JSONRequest;
import com.example.softtrans.ui.CPActivity;
import com.example.softtrans.ui.ChangeCarActivity;
import com.example.softtrans.ui.ESActivity;
import com.example.softtrans.ui.FristActivity;
import com.example.softtrans.ui.HBActivity;
import com.example.softtrans.ui.LCActivity;
import com.example.softtrans.ui.MainActivity;
import com.example.softtrans.ui.WelcomeActivity;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import stubserver.Carriers;
import stubserver.Members;
import stubserver.Nearby;
import stubserver.StubServer;

/** The start (splash, auto-login, home tab, update check) and the upload queue. */
@RunWith(AppRunner.class)
public class StartTest {

	/** The splash as the launcher starts it, past its three seconds. */
	static WelcomeActivity splash() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// The splash waits three seconds before moving on; idling the looper's clock past that
		// lets it start the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return welcome;
	}

	@Test
	public void firstStartEndsOnTheHomeTab() {
		WelcomeActivity welcome = splash();
		// The splash starts the upload queue service as well as the next screen.
		assertEquals(PRealNameService.class.getName(),
				shadowOf(welcome).getNextStartedService().getComponent().getClassName());
		FristActivity home = next(welcome, FristActivity.class);
		assertEquals(0, BaseApplication.getInstance().getIslogin());
		assertEquals(home.getString(R.string.titles), text(home, R.id.title));
		// Waits for the home tab to show its location text, which arrives from the stub. By then a
		// token has been saved in the "mess" preferences.
		waitFor(() -> text(home, R.id.text).equals("北京市"));
		assertNotNull(home.getSharedPreferences("mess", Context.MODE_PRIVATE).getString("token", null));

		Class<?>[] screens = { MainActivity.class, LCActivity.class, CPActivity.class, HBActivity.class, ESActivity.class };
		int[] entries = { R.id.wuliu, R.id.lieche, R.id.caipiao, R.id.huobi, R.id.ershou };
		// Each home entry must start its own screen, in the order the two arrays pair them. The
		// logistics entry also passes tag "first".
		for (int i = 0; i < entries.length; i++) {
			tap(home, entries[i]);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		tap(home, R.id.wuliu);
		assertEquals("first", shadowOf(home).getNextStartedActivity().getStringExtra("tag"));
	}

	@Test
	public void savedUserLogsInAutomatically() {
		Map<String, Object> user = Members.newUser("13200000001", "saved");
		login("13200000001", "saved");
		// Clears the logged-in flag while the saved credentials stay, so the splash behaves as on
		// a fresh start with a remembered user.
		BaseApplication.getInstance().setIslogin(0);
		WelcomeActivity welcome = splash();
		assertEquals("自动登录成功", toast());
		next(welcome, FristActivity.class);
		assertEquals(1, BaseApplication.getInstance().getIslogin());
		assertEquals(user.get("userid"), BaseApplication.getInstance().getUserid());
	}

	@Test
	public void noNetworkAsksToTurnItOn() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the splash treats as offline, and it then asks for a
		// connection in a dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start(WelcomeActivity.class);
		assertEquals("请打开网络连接", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() {
		// The apk served is a few bytes; only its length is compared after the download.
		byte[] apk = { 'P', 'K', 3, 4, 1, 2, 3 };
		StubServer.FILES.put("softtrans-2.apk", apk);
		// Raising the stub's release to version 2 makes the home screen's update check offer a
		// download.
		Members.RELEASE.putAll(Map.of("version", "2", "name", "softtrans-2.apk", "downloadurl",
				"http://www.logistics-service.example/uploads/softtrans-2.apk"));
		// Storage is marked mounted, since the download is written under the external storage
		// directory checked below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			FristActivity home = start(FristActivity.class);
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(home.getString(R.string.soft_update_info), shadowOf(notice).getMessage().toString());
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> {
				Intent install = shadowOf(home).peekNextStartedActivity();
				// An ACTION_VIEW intent is started once the download has been written, which is
				// the point where the file can be checked.
				return install != null && Intent.ACTION_VIEW.equals(install.getAction());
			});
			File downloaded = new File(Environment.getExternalStorageDirectory(), "download/softtrans-2.apk");
			assertEquals(apk.length, downloaded.length());
		} finally {
			// Puts version and name back so later tests see no newer release.
			Members.RELEASE.putAll(Map.of("version", "1", "name", "softtrans-1.apk"));
		}
	}

	@Test
	public void latestVersionWhenAsked() {
		Ui.loggedIn("13200000002");
		FristActivity home = MemberTest.memberTab();
		tap(home, R.id.rl_update);
		assertEquals("当前已是最新版本", toast());
	}

	/** Runs the upload queue as WelcomeActivity starts it, until no row waits. */
	static void runQueue() {
		// Starts the service the way the splash does, with a create and one start command.
		ServiceController<PRealNameService> service = Robolectric.buildService(PRealNameService.class).create()
				.startCommand(0, 0);
		try {
			// Waits until the queue table has no row left; rows that fail are taken off too, as
			// the failed-upload test shows by the notifications it gets.
			waitFor(() -> BaseApplication.getInstance().getDB().queryUploadingParam().isEmpty());
		} finally {
			// the app never stops its queue: stop it here, or it would go on into the next test
			((ScheduledThreadPoolExecutor) ReflectionHelpers.getField(service.get(), "executor")).shutdownNow();
		}
	}

	@Test
	public void realNameVerificationReachesTheServer() {
		Map<String, Object> user = Ui.loggedIn("13200000003");
		MemberTest.realNameForm();
		runQueue();
		// The real-name form's queued row reaches the stub, which marks the user certified with
		// "2" and keeps the name, place and an uploaded hand-held card photo.
		waitFor(() -> "2".equals(user.get("is_certificate")));
		assertEquals("郑义", user.get("realname"));
		assertEquals("武汉市洪山区", user.get("province_city"));
		assertTrue(((String) user.get("card_photo_hand")).contains("/uploads/"));
	}

	@Test
	public void everyQueuedKindReachesTheServer() {
		Map<String, Object> user = Ui.loggedIn("13200000004");
		// The user is marked certified ("1") before the queue runs.
		user.put("is_certificate", "1");
		String userid = (String) user.get("userid");
		File photo = Ui.pictureFile();
		AddApplicationParam application = new AddApplicationParam();
		application.userid = userid;
		application.usertype = "1";
		application.realname = "钱多多";
		application.persont_no = "110105198001010016";
		application.town = "440305";
		// All three ID photos and, below, all three car papers point at one small picture file,
		// since only their upload is checked.
		application.card_photo = application.card_photo_hand = application.card_photo_reverse = photo.getPath();
		application.car_number = "粤B55555";
		application.truck_type = "2";
		application.car_type = "1";
		application.xingshiImg = application.xingshiImg_opposite = application.zhuceImg = photo.getPath();
		// Four rows of different types are queued together and run in one pass. Type 1 carries the
		// carrier application, 2 a new car, 3 a new article and 6 a self-introduction.
		BaseApplication.getInstance().getDB().insertUploadParam(1, application);
		AddCarInfoParam car = new AddCarInfoParam();
		car.userid = userid;
		car.car_number = "粤B66666";
		car.truck_type = "4";
		car.car_type = "3";
		car.xingshiImg = car.xingshiImg_opposite = car.zhuceImg = photo.getPath();
		BaseApplication.getInstance().getDB().insertUploadParam(2, car);
		MyArticlePublishParam article = new MyArticlePublishParam();
		article.uid = userid;
		article.a_name = "南山搬家";
		article.a_tel = "13200000004";
		article.a_address = "深圳市南山区";
		article.a_intro = "长途短途搬家";
		article.m_id = "21";
		article.first_image = photo.getPath();
		BaseApplication.getInstance().getDB().insertUploadParam(3, article);
		MyIntroduceParam intro = new MyIntroduceParam();
		intro.userid = userid;
		intro.self_introduce = "准时安全";
		BaseApplication.getInstance().getDB().insertUploadParam(6, intro);
		runQueue();

		// After one run the application has made the user a freighter with its place. Both cars
		// exist, the added one with its papers uploaded. The article is stored with status "0",
		// and the introduction is saved.
		assertEquals("2", user.get("is_freighter"));
		assertEquals("深圳市南山区", user.get("province_city"));
		assertTrue(Carriers.CARS.stream().anyMatch(c -> c.get("car_no").equals("粤B55555")));
		assertTrue(Carriers.CARS.stream().anyMatch(c -> c.get("car_no").equals("粤B66666")
				&& ((String) c.get("zhuceImg")).contains("/uploads/")));
		Map<String, Object> published = Nearby.ARTICLES.stream()
				.filter(a -> a.get("a_name").equals("南山搬家")).findFirst().get();
		assertEquals("0", published.get("status"));
		assertEquals("准时安全", user.get("self_introduce"));

		MyArticleUpdateParam update = new MyArticleUpdateParam();
		update.uid = userid;
		// The update needs the id the stub gave the published article, so it is queued only after
		// the first run.
		update.id = (String) published.get("id");
		update.a_name = "南山搬家公司";
		update.a_tel = "13200000004";
		update.a_address = "深圳市南山区";
		update.a_intro = "长途短途搬家";
		update.m_id = "22";
		BaseApplication.getInstance().getDB().insertUploadParam(4, update);
		runQueue();
		assertEquals("南山搬家公司", published.get("a_name"));
		// The article's name changes in place, and its category shows the name the stub keeps for
		// m_id 22.
		assertEquals("快递", published.get("m_name"));
	}

	@Test
	public void aFailedUploadsNotificationOpensItsScreen() {
		AddCarInfoParam car = new AddCarInfoParam();
		// A userid the stub does not know makes the car upload fail with the message that becomes
		// the notification's text.
		car.userid = "no-such-user";
		car.car_number = "粤B77777";
		car.truck_type = "4";
		car.car_type = "3";
		BaseApplication.getInstance().getDB().insertUploadParam(2, car);
		runQueue();
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> "用户不存在".equals(String.valueOf(
				shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText())));
		Notification failed = shadowOf(manager).getAllNotifications().get(0);
		// The notification's pending intent holds several intents. The second one opens the car
		// form again with the failed row's data filled in.
		Intent[] opened = shadowOf(failed.contentIntent).getSavedIntents();
		assertEquals(AddCarActivity.class.getName(), opened[1].getComponent().getClassName());
		AddCarActivity again = start(AddCarActivity.class, opened[1]);
		assertEquals("粤B77777", text(again, R.id.carno));

		EditCarInfoParam permit = new EditCarInfoParam();
		permit.userid = "no-such-user";
		// A failed type-5 permit edit gets its own notification, whose second intent opens
		// ChangeCarActivity. The wait looks through all notifications, since the earlier one is
		// still there.
		BaseApplication.getInstance().getDB().insertUploadParam(5, permit);
		runQueue();
		waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> n.contentIntent != null
				&& ChangeCarActivity.class.getName().equals(
						shadowOf(n.contentIntent).getSavedIntents()[1].getComponent().getClassName())));
	}

	/** The data layer: each DBHelper keeps its own handle, a column is found by its whole name. */
	@Test
	public void databaseHandlesAndColumns() throws Exception {
		DBHelper closed = new DBHelper(RuntimeEnvironment.getApplication());
		// Closing a separate DBHelper must leave the application's own handle usable for the
		// lookups that follow.
		closed.closeConnection();
		assertTrue(BaseApplication.getInstance().getDB().isColumnExist("userinfo", "pwd"));
		// "user" is only the start of a column name in userinfo, so a match on the whole name
		// finds no such column.
		assertFalse(BaseApplication.getInstance().getDB().isColumnExist("userinfo", "user"));

		StubServer.FILES.put("busy.html", "<html>busy</html>".getBytes());
		// An HTML page that is not JSON makes the request throw JSONException.
		assertThrows(JSONException.class, () -> new JSONRequest()
				.request("http://www.logistics-service.example/uploads/busy.html", Map.of(), null));
	}
}
