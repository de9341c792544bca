/*
 * Robolectric tests that drive the login, registration and password-recovery screens against the
 * stubserver's Members data. They check toasts, result codes and what the app stores. AppRunner
 * keeps stubserver out of the per-test sandbox, so its data outlives each test, and every test
 * uses its own phone numbers.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.login;
import static com.example.softtrans.Ui.start;
import static com.example.softtrans.Ui.tap;
import static com.example.softtrans.Ui.text;
import static com.example.softtrans.Ui.toast;
import static com.example.softtrans.Ui.type;
import static com.example.softtrans.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.ui.AboutActivity;
import com.example.softtrans.ui.FindPwdActivity;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Members;

/** Register, log in, recover password. */
@RunWith(AppRunner.class)
public class AccountTest {

	@Test
	public void registerWithTheSmsCode() {
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.registbtn);
		// Registration is opened for a result, so the login screen can take the registered number
		// back later.
		Intent toRegist = shadowOf(login).getNextStartedActivityForResult().intent;
		RegistActivity regist = start(RegistActivity.class, toRegist);
		type(regist, R.id.textusername, "13800000001");
		tap(regist, R.id.getcode);
		assertEquals("验证码已发送", toast());
		assertTrue(text(regist, R.id.getcode).startsWith("剩余"));

		// The stubserver records each code it sends in Members.CODES, which lets the test type the
		// real code.
		type(regist, R.id.textcode, Members.CODES.get("13800000001"));
		type(regist, R.id.textpassword, "secret1");
		tap(regist, R.id.regist);
		waitFor(regist::isFinishing);
		// Result code 2 marks a finished registration, and the server-side user now holds the new
		// password.
		assertEquals(2, shadowOf(regist).getResultCode());
		assertEquals("secret1", Members.USERS.get("13800000001").get("password"));

		// The result is handed to the login screen by hand, which then fills in the username.
		shadowOf(login).receiveResult(toRegist, 2, shadowOf(regist).getResultIntent());
		assertEquals("13800000001", text(login, R.id.username));

		// The agreement link on the registration screen opens AboutActivity, which loads the
		// agreement page in its WebView.
		tap(regist, R.id.hyxieyi);
		AboutActivity about = Ui.next(regist, AboutActivity.class);
		assertEquals("https://www.logistics-app.example/index.php/AppV2/Information/xieyi?model=xieyi&idint=3",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void registerRefusesAWrongCodeAndATakenPhone() {
		Members.newUser("13800000002", "old");
		RegistActivity regist = start(RegistActivity.class);
		type(regist, R.id.textusername, "13800000002");
		type(regist, R.id.textcode, "000000");
		type(regist, R.id.textpassword, "x");
		tap(regist, R.id.regist);
		// With a taken phone and a wrong code, the taken-phone message is the one shown.
		assertEquals("该手机号已注册", toast());

		type(regist, R.id.textusername, "13800000003");
		tap(regist, R.id.regist);
		// A free phone with a code that was never sent gets the code error, and the screen stays
		// open.
		assertEquals("验证码错误", toast());
		assertFalse(regist.isFinishing());
	}

	@Test
	public void logInKeepsTheCredentials() {
		// newUser returns the created record, including its generated userid.
		String id = (String) Members.newUser("13800000010", "pw10").get("userid");
		LoginActivity login = login("13800000010", "pw10");
		// Result code 1 marks a successful login. BaseApplication then holds the user's id and a
		// login flag of 1.
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals(id, BaseApplication.getInstance().getUserid());
		assertEquals(1, BaseApplication.getInstance().getIslogin());
		// The credentials are also saved in the local userinfo table, read back here through
		// DBHelper.
		Cursor saved = new DBHelper(login).findList(true, "userinfo", new String[] { "username", "pwd" },
				null, null, null, null, null, null);
		assertTrue(saved.moveToFirst());
		assertEquals("13800000010", saved.getString(0));
		assertEquals("pw10", saved.getString(1));
	}

	@Test
	public void logInShowsWhyItFailed() {
		Members.newUser("13800000011", "right");
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.loginbtn);
		// An empty username is refused with a toast before the password is looked at.
		assertEquals("请输入用户名", toast());
		type(login, R.id.username, "13800000011");
		type(login, R.id.password, "wrong");
		tap(login, R.id.loginbtn);
		assertEquals("用户名或密码错误", toast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void recoverThePasswordThenLogIn() {
		Members.newUser("13800000020", "forgotten");
		FindPwdActivity find = start(FindPwdActivity.class);
		type(find, R.id.findphone, "13800000020");
		tap(find, R.id.getcode);
		assertEquals("验证码已发送", toast());
		// Recovery uses its own code, also taken from Members.CODES. Finishing with result 2 and
		// then logging in with the new password shows the change took effect.
		type(find, R.id.findcode, Members.CODES.get("13800000020"));
		type(find, R.id.findpwd, "newpass");
		tap(find, R.id.findok);
		waitFor(find::isFinishing);
		assertEquals(2, shadowOf(find).getResultCode());

		login("13800000020", "newpass");
		assertEquals(1, BaseApplication.getInstance().getIslogin());
	}
}
