package com.example.softtrans;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.OriginalUploadParam;
import com.example.softtrans.net.BaseNetManager;
import com.example.softtrans.ui.CityActivity;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.MainActivity;
import com.example.softtrans.ui.RegionActivity;
import com.example.softtrans.ui.SelectPicPopupWindow;
import com.example.softtrans.utils.SerializeUtil;
import com.example.softtrans.utils.TimeUnixUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Members;
import stubserver.StubServer;

/** What the tests do as a user: start screens, type, tap, and wait for the server's answer. */
public class Ui {
	static {
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Logs in through LoginActivity and returns it once it has finished. */
	public static LoginActivity login(String phone, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username, phone);
		type(login, R.id.password, password);
		tap(login, R.id.loginbtn);
		waitFor(login::isFinishing);
		return login;
	}

	/** A new user on the stand-in server, logged in in the app. */
	public static Map<String, Object> loggedIn(String phone) {
		Map<String, Object> user = Members.newUser(phone, "pw" + phone);
		login(phone, "pw" + phone);
		return user;
	}

	/** Runs the main looper until the condition holds (Volley answers on other threads). */
	public static void waitFor(BooleanSupplier done) {
		long deadline = System.nanoTime() + 15_000_000_000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.nanoTime() > deadline) {
				fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits until the app's every request has been answered and handled, so that none answers into the next test. */
	public static void settled() {
		Object queue = ReflectionHelpers.getStaticField(BaseNetManager.class, "mRequestQueue");
		if (queue != null) {
			Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
			waitFor(current::isEmpty);
		}
	}

	/** Waits until a toast shows and returns its text. */
	public static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	/** Starts the screen the activity asked for, with the intent it gave. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return start(type, intent);
	}

	/** All the texts a view shows, its children's included. */
	public static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The texts of each row the list shows, once it has rows. */
	public static List<String> rows(Activity a, int listId) {
		return rows(a.getWindow().getDecorView(), listId);
	}

	/** The texts of each row of the list under the view, once it has rows. */
	public static List<String> rows(View root, int listId) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** Taps the first row of the list that shows the text. */
	public static void pick(Activity a, int listId, String text) {
		pick(a.getWindow().getDecorView(), listId, text);
	}

	/** Taps the first row of the list under the view that shows the text. */
	public static void pick(View root, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
		List<String> rows = rows(root, listId);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no row shows " + text + " in " + rows);
	}

	/** Picks a city and district in CityActivity and RegionActivity, then resumes the screen that asked. */
	static void pickPlace(ActivityController<? extends Activity> screen, int picker, String city, String district) {
		tap(screen.get(), picker);
		CityActivity cities = next(screen.get(), CityActivity.class);
		pick(cities, R.id.country_lvcountry, city);
		RegionActivity districts = next(cities, RegionActivity.class);
		pick(districts, R.id.regionlist, district);
		assertTrue(districts.isFinishing() && cities.isFinishing());
		screen.pause().resume();
	}

	/** Answers the date dialog the last tap opened. */
	public static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the result the finished screen set back to the screen that asked for it. */
	public static void returnResult(Activity from, Activity to) {
		Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
		shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Slides the list's row open as a finger would and taps the menu item at index. */
	public static void swipeMenu(Activity a, int listId, int position, int index) {
		ListView list = (ListView) a.findViewById(listId);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getChildCount() > position - list.getFirstVisiblePosition();
		});
		ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
		float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 400, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 400, y, 0));
		if (row.getScrollX() == 0) {
			fail("the row did not slide open");
		}
		((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the app's photo chooser the way the system gallery would: with a picture file. */
	public static File pickPhoto(Activity screen, int viewId) {
		tap(screen, viewId);
		SelectPicPopupWindow chooser = next(screen, SelectPicPopupWindow.class);
		tap(chooser, R.id.btn_pick_photo);
		Intent gallery = shadowOf(chooser).getNextStartedActivityForResult().intent;
		File picture = pictureFile();
		shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		returnResult(chooser, screen);
		return picture;
	}

	/** A small picture file, as a camera or gallery leaves one. */
	public static File pictureFile() {
		try {
			File picture = File.createTempFile("picture", ".png");
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
			return picture;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Asks the stand-in server directly, as another device would, with the given key/value pairs. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> call(String path, Object... pairs) {
		StringBuilder url = new StringBuilder("http://www.logistics-service.example/index.php/AppV2/" + path);
		for (int i = 0; i < pairs.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(pairs[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(pairs[i + 1]), StandardCharsets.UTF_8));
		}
		try (InputStream in = new URL(url.toString()).openStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the steps while the stand-in answers that path with the page given (status 200), or
	 * with a server error (500) for null, as a failing backend would.
	 */
	public static void failing(String path, String page, Runnable steps) {
		Map<String, Object> routes = ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
		Object kept = routes.put(path, (Function<Object, Object>) request -> {
			if (page == null) {
				throw new IllegalStateException("backend down");
			}
			return page;
		});
		try {
			steps.run();
			settled();
		} finally {
			routes.put(path, kept);
		}
	}

	/**
	 * Taps the view, then closes the screen before the stand-in's server error for that path is
	 * answered, and returns the toast shown then.
	 */
	public static String failingAfterClosing(ActivityController<? extends FragmentActivity> screen, int viewId,
			String path) {
		failing(path, null, () -> {
			// the double-tap guard reads the real clock: let it see this tap as the first
			ReflectionHelpers.setStaticField(TimeUnixUtils.class, "lastClickTime", 0L);
			screen.get().findViewById(viewId).performClick();
			screen.get().getSupportFragmentManager().executePendingTransactions();
			screen.pause().stop().destroy();
		});
		return toast();
	}

	/** The rows of that type waiting in the upload queue, oldest first. */
	public static List<Object> queued(int type) {
		List<Object> params = new ArrayList<>();
		for (OriginalUploadParam row : BaseApplication.getInstance().getDB().queryUploadingParam()) {
			if (row.verifyType == type) {
				params.add(SerializeUtil.unserialize(row.verifyObject));
			}
		}
		return params;
	}

	/** The logistics home's "my" tab, once it has loaded the user's info. */
	public static MainActivity peopleTab() {
		MainActivity main = start(MainActivity.class, new Intent().putExtra("tag", "first"));
		tap(main, R.id.people_layout);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	/** Shows the fragment in a plain host screen. */
	public static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view a second after whatever came before, as a person would. */
	public static void tap(Activity a, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the double-tap guard reads the real clock: let it see that second pass too
		ReflectionHelpers.setStaticField(TimeUnixUtils.class, "lastClickTime", 0L);
		ShadowToast.reset();
		View v = a.findViewById(id);
		if (!v.performClick() && !(v instanceof CompoundButton)) {
			fail("nothing handles a tap on " + a.getResources().getResourceEntryName(id));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
