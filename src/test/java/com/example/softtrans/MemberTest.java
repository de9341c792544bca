/*
 * Exercises the member tab of FristActivity and the screens it leads to: settings, password and
 * phone changes, profile editing, real-name verification, feedback, info pages and pushed
 * messages. Most tests first call loggedIn, which returns the user's record as a map that the
 * server side both reads and writes. Tests change that map so the next profile load differs, and
 * read it back to see what the app sent. memberTab waits until profile data has arrived, so later
 * taps act on a loaded screen. Network failures are made with Ui.failing and
 * Ui.failingAfterClosing and checked by the no-network message.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.login;
import static com.example.softtrans.Ui.loggedIn;
import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.pick;
import static com.example.softtrans.Ui.pickPlace;
import static com.example.softtrans.Ui.pickPhoto;
import static com.example.softtrans.Ui.queued;
import static com.example.softtrans.Ui.returnResult;
import static com.example.softtrans.Ui.rows;
import static com.example.softtrans.Ui.start;
import static com.example.softtrans.Ui.swipeMenu;
import static com.example.softtrans.Ui.tap;
import static com.example.softtrans.Ui.text;
import static com.example.softtrans.Ui.toast;
import static com.example.softtrans.Ui.type;
import static com.example.softtrans.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.UserCheckRealNameParam;
import com.example.softtrans.ui.AboutActivity;
import com.example.softtrans.ui.ChangePhoneActivity;
import com.example.softtrans.ui.ChangePwdActivity;
import com.example.softtrans.ui.FristActivity;
import com.example.softtrans.ui.InfoActivity;
import com.example.softtrans.ui.InfoContentActivity;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.OldPhoneActivity;
import com.example.softtrans.ui.OpinionActivity;
import com.example.softtrans.ui.PRealnameActivity;
import com.example.softtrans.ui.PersonalActivity;
import com.example.softtrans.ui.StatusActivity;
import com.example.softtrans.ui.SystemActivity;
import com.example.softtrans.ui.WebViewActivity;
import com.tencent.android.tpush.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.Members;

/** The member tab and what it leads to. */
@RunWith(AppRunner.class)
public class MemberTest {

	/** FristActivity on its member tab, once the profile has come. */
	static FristActivity memberTab() {
		// Starting FristActivity shows another tab, so the member tab has to be tapped before its
		// views count.
		FristActivity home = start(FristActivity.class);
		tap(home, R.id.member_layout);
		// The logged-in layout can show before the profile arrives, so the wait also needs the
		// balance text filled in.
		waitFor(() -> home.findViewById(R.id.ll_loginok).getVisibility() == View.VISIBLE
				&& !text(home, R.id.zhye).isEmpty());
		return home;
	}

	/** The settings screen, opened from the member tab as the tab opens it. */
	static SystemActivity settings(FristActivity home) {
		tap(home, R.id.setting);
		return next(home, SystemActivity.class);
	}

	@Test
	public void logOutClearsTheLoginAndShowsTheLoginButton() {
		loggedIn("13300000001");
		FristActivity home = memberTab();
		SystemActivity settings = settings(home);
		tap(settings, R.id.logout);
		assertTrue(settings.isFinishing());
		// Only once the settings result reaches home does it swap the member layout for the login
		// button.
		returnResult(settings, home);
		assertEquals(View.VISIBLE, home.findViewById(R.id.login).getVisibility());
		assertEquals(0, BaseApplication.getInstance().getIslogin());
		// Logging out must also empty the stored userinfo table, not just clear the in-memory
		// flag.
		Cursor saved = new DBHelper(home).findList(true, "userinfo", new String[] { "username" }, null, null, null,
				null, null, null);
		assertFalse(saved.moveToFirst());
	}

	@Test
	public void changePasswordThenLogInWithIt() {
		loggedIn("13300000002");
		SystemActivity settings = settings(memberTab());
		tap(settings, R.id.changepwd);
		ChangePwdActivity change = next(settings, ChangePwdActivity.class);
		type(change, R.id.wpwd, "wrong");
		type(change, R.id.npwd, "new2");
		type(change, R.id.kpwd, "new2");
		tap(change, R.id.commit);
		// A wrong old password is rejected with a toast and the screen stays open, so only that
		// field is corrected next while the new passwords stay typed.
		assertEquals("原密码错误", toast());
		// loggedIn gives each user the password pw followed by the number, as the login with the
		// old password in the phone test also shows.
		type(change, R.id.wpwd, "pw13300000002");
		tap(change, R.id.commit);
		// A successful change closes both this screen and settings and leads to the login screen.
		waitFor(() -> change.isFinishing() && settings.isFinishing());
		next(change, LoginActivity.class);
		login("13300000002", "new2");
		assertEquals(1, BaseApplication.getInstance().getIslogin());
	}

	@Test
	public void changePhoneThenLogInWithTheNewOne() {
		Map<String, Object> user = loggedIn("13300000003");
		SystemActivity settings = settings(memberTab());
		tap(settings, R.id.changephone);
		OldPhoneActivity old = next(settings, OldPhoneActivity.class);
		assertEquals("13300000003", text(old, R.id.changephone));
		tap(old, R.id.getcode);
		assertEquals("验证码已发送", toast());
		// Members.CODES holds the code most recently sent to each number, so the test types the
		// code the server expects.
		type(old, R.id.changecode, Members.CODES.get("13300000003"));
		tap(old, R.id.changeok);
		waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
		ChangePhoneActivity fresh = next(old, ChangePhoneActivity.class);
		type(fresh, R.id.changephone, "13300000033");
		tap(fresh, R.id.getcode);
		assertEquals("验证码已发送", toast());
		type(fresh, R.id.changecode, Members.CODES.get("13300000033"));
		tap(fresh, R.id.changeok);
		waitFor(fresh::isFinishing);
		login("13300000033", "pw13300000003");
		// The new number must log into the same account, so the user id stays unchanged.
		assertEquals(user.get("userid"), BaseApplication.getInstance().getUserid());
	}

	@Test
	public void memberTabShowsTheProfileDialsAndShares() {
		Map<String, Object> user = loggedIn("13300000004");
		// The shown balance is account plus freeze_account: 12.50 + 7.50 = 20.00, as asserted
		// below.
		user.putAll(Map.of("account", "12.50", "freeze_account", "7.50", "frbnumber", "30", "is_certificate", "1"));
		ActivityController<FristActivity> screen = Robolectric.buildActivity(FristActivity.class).setup();
		FristActivity home = screen.get();
		tap(home, R.id.member_layout);
		// frb is filled from the profile response, so it marks that the response has been applied.
		waitFor(() -> "30".equals(text(home, R.id.frb)));
		assertEquals("20.00", text(home, R.id.zhye));
		assertEquals("30", text(home, R.id.frb));
		assertEquals("已认证", text(home, R.id.realnamestatus));
		tap(home, R.id.kefu);
		// The service button dials through a tel: intent rather than opening a screen.
		assertEquals("tel:4000000000", shadowOf(home).getNextStartedActivity().getData().toString());
		tap(home, R.id.fenxiang);
		// OnekeyShare.shown records the last share dialog shown, so its title and link can be
		// checked.
		assertEquals(home.getString(R.string.share), OnekeyShare.shown.title);
		assertEquals("http://www.sharesite.example", OnekeyShare.shown.titleUrl);
		// back from sharing the tab keeps what it shows; the next return loads the profile again
		user.put("frbnumber", "31");
		screen.pause().resume();
		screen.pause().resume();
		waitFor(() -> "31".equals(text(home, R.id.frb)));
	}

	@Test
	public void profileFailingAfterTheScreenClosed() {
		loggedIn("13300000009");
		ActivityController<FristActivity> screen = Robolectric.buildActivity(FristActivity.class).setup();
		// The profile request, named by its path, fails only after the screen has closed, and the
		// message that results must still be the no-network text.
		assertEquals(screen.get().getString(R.string.nonetwork),
				Ui.failingAfterClosing(screen, R.id.member_layout, "RegMember/MyslefInfo"));
	}

	@Test
	public void editPersonalDataWithCityAndAvatar() {
		Map<String, Object> user = loggedIn("13300000005");
		FristActivity home = memberTab();
		// no head photo yet: the placeholder shows, past the layout too
		ImageView avatar = (ImageView) home.findViewById(R.id.cirimg);
		// A bitmap present without any uploaded photo shows that a placeholder image was set.
		assertNotNull(((BitmapDrawable) avatar.getDrawable()).getBitmap());
		tap(home, R.id.cirimg);
		// A controller is used because pickPlace needs it to drive the place picker on this
		// screen.
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		PersonalActivity personal = controller.get();
		type(personal, R.id.nickname, "老吴");
		pickPlace(controller, R.id.city, "深圳市", "南山区");
		assertEquals("深圳市南山区", text(personal, R.id.city));
		pickPhoto(personal, R.id.img);
		// The first submit fails with the no-network message; the second, made outside failing,
		// succeeds with the same form contents.
		Ui.failing("RegMember/UpdateUserInfo", null, () -> {
			tap(personal, R.id.commit);
			assertEquals(personal.getString(R.string.nonetwork), toast());
		});
		tap(personal, R.id.commit);
		waitFor(personal::isFinishing);
		assertEquals("老吴", user.get("nickname"));
		assertEquals("深圳市南山区", user.get("province_city"));
		// The chosen photo is uploaded first, and the profile stores the address it was given.
		assertTrue(((String) user.get("head_photo")).startsWith("http://www.logistics-service.example/uploads/"));
	}

	/** Fills and submits the real-name form as a person, opened from the member tab. */
	static void realNameForm() {
		FristActivity home = memberTab();
		tap(home, R.id.realname);
		ActivityController<PRealnameActivity> controller = Robolectric.buildActivity(PRealnameActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		PRealnameActivity form = controller.get();
		type(form, R.id.prealname, "郑义");
		pickPlace(controller, R.id.sp_city, "武汉市", "洪山区");
		type(form, R.id.idcard, "110105198001010016");
		tap(form, R.id.commit);
		// Submitting without photos stops at the first missing one, the hand-held ID image.
		assertEquals("请上传手持身份证正面图像", toast());
		pickPhoto(form, R.id.sccard);
		pickPhoto(form, R.id.idpositive);
		pickPhoto(form, R.id.idreverse);
		// the ID front is no business licence
		tap(form, R.id.companyrb);
		// Choosing company needs a licence image as well as this number, so submitting still
		// fails.
		type(form, R.id.swdjzno, "91420111");
		tap(form, R.id.commit);
		assertEquals("请上传营业执照正本图像", toast());
		// Switching back to person and picking the front image again lets the form pass.
		tap(form, R.id.personalrb);
		pickPhoto(form, R.id.idpositive);
		tap(form, R.id.commit);
		waitFor(form::isFinishing);
	}

	@Test
	public void realNameVerificationIsQueuedThenUnderReview() {
		Map<String, Object> user = loggedIn("13300000006");
		realNameForm();
		// The request was queued rather than sent at once, so the test takes it from the first
		// queue.
		UserCheckRealNameParam param = (UserCheckRealNameParam) queued(0).get(0);
		assertEquals("郑义", param.realname);
		// town carries a code for the chosen district rather than its name.
		assertEquals("420111", param.town);

		// With this certificate value the real-name entry opens the status screen instead of the
		// form.
		user.put("is_certificate", "2");
		FristActivity again = memberTab();
		tap(again, R.id.realname);
		StatusActivity status = next(again, StatusActivity.class);
		assertEquals("实名认证", text(status, R.id.head));
	}

	@Test
	public void feedbackReachesTheServer() {
		loggedIn("13300000007");
		FristActivity home = memberTab();
		tap(home, R.id.zixun);
		OpinionActivity opinion = next(home, OpinionActivity.class);
		// An empty name is rejected before anything is sent.
		type(opinion, R.id.name, "");
		tap(opinion, R.id.commit);
		assertEquals("请输入姓名", toast());
		type(opinion, R.id.name, "冯女士");
		type(opinion, R.id.opinnon, "希望增加夜间配送");
		tap(opinion, R.id.commit);
		waitFor(opinion::isFinishing);
		// The newest suggestion is the last one, and its tel comes from the logged-in user, not
		// from the form.
		Map<String, Object> last = Members.SUGGESTIONS.get(Members.SUGGESTIONS.size() - 1);
		assertEquals("希望增加夜间配送", last.get("content"));
		assertEquals("13300000007", last.get("tel"));
	}

	@Test
	public void aboutAndInformationPagesLoadTheirUrls() {
		loggedIn("13300000008");
		FristActivity home = memberTab();
		tap(home, R.id.guanyu);
		AboutActivity about = next(home, AboutActivity.class);
		assertEquals("https://www.logistics-app.example/index.php/AppV2/Information/aboutwe",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
		// Each pair maps the type extra to the page name that ends the loaded URL.
		String[][] pages = { { "fh", "fhnotice" }, { "lh", "lhnotice" }, { "about", "aboutfreight" },
				{ "userguide", "userguide" } };
		for (String[] page : pages) {
			WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("type", page[0]));
			assertEquals("http://www.shipper-portal.example/index.php/AppV2/Information/" + page[1],
					shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}

	@Test
	public void pushedMessageIsListedOpenedAndDeleted() {
		// The push arrives before any screen is up, and it is stored in the messagelist table that
		// the message list reads.
		XGPushService.push(RuntimeEnvironment.getApplication(), "运费到账", "订单运费已结算到您的账户");
		FristActivity home = start(FristActivity.class);
		tap(home, R.id.info);
		InfoActivity messages = next(home, InfoActivity.class);
		assertTrue(rows(messages, R.id.push_list).get(0).contains("运费到账"));
		pick(messages, R.id.push_list, "运费到账");
		InfoContentActivity content = next(messages, InfoContentActivity.class);
		assertEquals("订单运费已结算到您的账户", text(content, R.id.content));
		// Swiping the first row and taking its first menu action deletes the message from the
		// table as well as the list.
		swipeMenu(messages, R.id.push_list, 0, 0);
		Cursor left = new DBHelper(messages).findList(true, "messagelist", new String[] { "title" }, "title = ?",
				new String[] { "运费到账" }, null, null, null, null);
		assertFalse(left.moveToFirst());
	}
}
