/*
 * Covers the nearby tab, FJFragment, with its category rows, the place search on the map,
 * publishing a listing and managing the user's own listings. listing() adds listings straight into
 * Nearby.ARTICLES, and tests then check those maps, or the request objects the app queued, to see
 * what it changed or sent. Category choices go through SelectGetoryActivity by way of
 * pickCategory. row() builds list rows from the adapter, with headers and footers counted. Whether
 * publishing is allowed follows the user's is_certificate value, which the tests switch between
 * tries.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.loggedIn;
import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.pick;
import static com.example.softtrans.Ui.pickPhoto;
import static com.example.softtrans.Ui.queued;
import static com.example.softtrans.Ui.returnResult;
import static com.example.softtrans.Ui.rows;
import static com.example.softtrans.Ui.start;
import static com.example.softtrans.Ui.tap;
import static com.example.softtrans.Ui.text;
import static com.example.softtrans.Ui.toast;
import static com.example.softtrans.Ui.type;
import static com.example.softtrans.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.example.softtrans.dialog.FBDialog1;
import com.example.softtrans.dialog.FBDialog2;
import com.example.softtrans.dialog.FBDialog3;
import com.example.softtrans.fragment.FJFragment;
import com.example.softtrans.model.MyArticlePublishParam;
import com.example.softtrans.model.MyArticleUpdateParam;
import com.example.softtrans.ui.FBInfoActivity;
import com.example.softtrans.ui.MoreTypeActivity;
import com.example.softtrans.ui.MyPoiWindowAvtivity;
import com.example.softtrans.ui.MyReleaseActivity;
import com.example.softtrans.ui.PRealnameActivity;
import com.example.softtrans.ui.PoiSearchDemo;
import com.example.softtrans.ui.ReleaseDetailsActivity;
import com.example.softtrans.ui.RoutePlanDemo;
import com.example.softtrans.ui.SelectGetoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Nearby;

/** Categories, map search, publishing a listing and my listings. */
@RunWith(AppRunner.class)
public class NearbyTest {

	/** A listing of the user's on the stand-in, in a given review state. */
	static Map<String, Object> listing(Map<String, Object> user, String name, String status, double lat, double lng) {
		// The id comes from the list size, so with two listings already held the new one is "a2".
		// Map.of takes at most ten pairs, so the remaining fields are added below. The result is
		// copied into a HashMap so the app can change fields such as iscancle.
		Map<String, Object> a = new HashMap<>(Map.of("id", "a" + Nearby.ARTICLES.size(), "uid", user.get("userid"),
				"a_name", name, "a_tel", "13500000000", "a_address", "北京市东城区", "a_intro", "上门家政保洁", "m_id", "11",
				"m_name", "家政", "status", status, "iscancle", "0"));
		// The coordinates are stored as strings, as the other fields are.
		a.putAll(Map.of("checknote", "照片不清楚", "a_x", String.valueOf(lat), "a_y", String.valueOf(lng)));
		Nearby.ARTICLES.add(a);
		return a;
	}

	/** Picks a subcategory in SelectGetoryActivity and hands it back. */
	static void pickCategory(Activity screen, int row, String group, String category) {
		tap(screen, row);
		SelectGetoryActivity categories = next(screen, SelectGetoryActivity.class);
		// The group is picked in the left list first, because that is what fills the right list
		// with its categories.
		pick(categories, R.id.leftlist, group);
		pick(categories, R.id.rightlist, category);
		returnResult(categories, screen);
	}

	/** The view the fragment's list shows at that position, headers and footers counted. */
	static View row(Activity host, int position) {
		ListView list = (ListView) host.findViewById(R.id.listview);
		// The adapter is set only after the tab's data loads, so rows cannot be built before that.
		waitFor(() -> list.getAdapter() != null);
		// getView builds the row for that position directly, headers included, without it having
		// to be on screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the place window's buttons are measured with real text
	public void categoriesOnTheNearbyTabAndAll() {
		Activity tab = Ui.host(new FJFragment());
		// The city text is filled once the location is known, and the category rows load after
		// that.
		waitFor(() -> text(tab, R.id.city).equals("北京市"));
		List<String> home = rows(tab, R.id.listview);
		// Five rows come back, with the named groups at positions 1 and 3.
		assertEquals(5, home.size());
		assertTrue(home.get(1).contains("生活服务") && home.get(3).contains("餐饮美食"));

		View category = row(tab, 2);
		// A bare ACTION_DOWN is dispatched instead of performClick, because the category opens its
		// search on touch down.
		category.findViewById(R.id.ll_fj1).dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 1, 1, 0));
		PoiSearchDemo search = next(tab, PoiSearchDemo.class);
		assertEquals("搬家", search.getIntent().getStringExtra("cont"));
		// no listing holds the word: the first place found opens
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		MyPoiWindowAvtivity place = next(search, MyPoiWindowAvtivity.class);
		assertEquals("长安搬家公司", text(place, R.id.poiname));
		// With native graphics measuring the real text, each button label must fit on one line.
		assertEquals(1, ((TextView) place.findViewById(R.id.call)).getLineCount());
		assertEquals(1, ((TextView) place.findViewById(R.id.tohere)).getLineCount());

		// The last row's more button opens the full category list.
		row(tab, 4).findViewById(R.id.btn_more).performClick();
		waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
		MoreTypeActivity all = next(tab, MoreTypeActivity.class);
		assertTrue(rows(all, R.id.listview).get(3).contains("车辆服务"));
	}

	@Test
	public void publishIsOpenOnlyToCertifiedUsers() {
		Map<String, Object> user = loggedIn("13500000004");
		Activity tab = Ui.host(new FJFragment());
		// An uncertified user tapping publish gets the first dialog, and confirming it leads to
		// the real-name form.
		row(tab, 0).findViewById(R.id.fb_btn).performClick();
		waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
		FBDialog1 ask = next(tab, FBDialog1.class);
		tap(ask, R.id.ok_btn);
		next(ask, PRealnameActivity.class);

		// With this value the second dialog opens instead, and the form is still not reached.
		user.put("is_certificate", "2");
		row(tab, 0).findViewById(R.id.fb_btn).performClick();
		waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
		next(tab, FBDialog2.class);

		// Certified, the user reaches the form, filled from the profile's real name and the login
		// number.
		user.putAll(Map.of("is_certificate", "1", "realname", "周老板", "address", "北京市东城区东单"));
		row(tab, 0).findViewById(R.id.fb_btn).performClick();
		waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
		FBInfoActivity form = next(tab, FBInfoActivity.class);
		assertEquals("周老板", text(form, R.id.aname));
		assertEquals("13500000004", text(form, R.id.atel));
	}

	@Test
	public void searchNearbyOpensTheNearestListingAndPlaces() {
		// The listings belong to a different user than any logged in, so the search shows them to
		// others.
		Map<String, Object> owner = stubserver.Members.newUser("13500000001", "x");
		listing(owner, "阿姨到家", "1", 39.9100, 116.3990);
		listing(owner, "远处家政", "1", 39.9900, 116.3990);
		PoiSearchDemo search = start(PoiSearchDemo.class, new Intent().putExtra("cont", "家政"));
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		MyPoiWindowAvtivity window = next(search, MyPoiWindowAvtivity.class);
		assertEquals("阿姨到家", text(window, R.id.poiname));
		assertEquals("0.19km", text(window, R.id.poidistance));

		// my location, the place found nearby and the near listing; the far one is out of reach
		ViewGroup map = (MapView) search.findViewById(R.id.bmapView);
		// The three children are my location, the place found nearby and the near listing; the far
		// listing is not shown.
		assertEquals(3, map.getChildCount());
		map.getChildAt(1).performClick();
		MyPoiWindowAvtivity place = next(search, MyPoiWindowAvtivity.class);
		assertEquals("东单家政服务中心", text(place, R.id.poiname));
		// The place found has no phone number, so its tel field stays empty.
		assertEquals("", text(place, R.id.tel));
		tap(place, R.id.tohere);
		RoutePlanDemo route = next(place, RoutePlanDemo.class);
		// The route starts at the current location's address.
		assertEquals("北京市东城区东长安街1号", text(route, R.id.start));

		// typing asks for the city's places that hold the word
		PoiSearchDemo typing = start(PoiSearchDemo.class);
		type(typing, R.id.searchkey, "家");
		ArrayAdapter<?> names = (ArrayAdapter<?>) ((AutoCompleteTextView) typing.findViewById(R.id.searchkey)).getAdapter();
		// Filtering with null skips the text view's own matching, so the count shows every name
		// the app loaded.
		waitFor(() -> { // the names the app holds, past the text view's own filtering
			names.getFilter().filter(null);
			return names.getCount() > 0;
		});
		assertEquals("东单家政服务中心", names.getItem(0));
	}

	@Test
	public void publishAListingQueuesIt() {
		Map<String, Object> user = loggedIn("13500000002");
		user.put("is_certificate", "1");
		FBInfoActivity form = start(FBInfoActivity.class, new Intent().putExtra("A_name", "").putExtra("A_tel",
				"13500000002").putExtra("A_address", "北京市东城区东单北大街1号"));
		tap(form, R.id.fb_btn);
		// An empty shop name stops publishing with a toast.
		assertEquals("商家姓名不能为空", toast());
		type(form, R.id.aname, "东单搬家");
		pickCategory(form, R.id.rl_select, "物流运输", "搬家");
		assertEquals("搬家", text(form, R.id.type));
		type(form, R.id.editSms, "同城搬家，价格实惠");
		pickPhoto(form, R.id.add_btn_1);
		tap(form, R.id.fb_btn);
		waitFor(form::isFinishing);
		// queued(3) lists the requests waiting in that queue, and the newest is last.
		List<Object> rows = queued(3);
		MyArticlePublishParam param = (MyArticlePublishParam) rows.get(rows.size() - 1);
		assertEquals("东单搬家", param.a_name);
		// m_id carries the id of the category picked above.
		assertEquals("21", param.m_id);
		assertTrue(param.first_image.endsWith(".jpg"));
	}

	@Test
	public void myListingsWithdrawResubmitAndDelete() {
		Map<String, Object> user = loggedIn("13500000003");
		user.put("is_certificate", "1");
		Map<String, Object> published = listing(user, "小王维修", "1", 39.91, 116.40);
		Map<String, Object> refused = listing(user, "小李家政", "2", 39.91, 116.40);
		MyReleaseActivity mine = start(MyReleaseActivity.class);
		pick(mine, R.id.listview, "小王维修");
		ReleaseDetailsActivity details = next(mine, ReleaseDetailsActivity.class);
		tap(details, R.id.fb_btn);
		waitFor(details::isFinishing);
		// Withdrawing changes the listing's iscancle to "1" on the server side.
		assertEquals("1", published.get("iscancle"));

		pick(mine, R.id.listview, "小李家政");
		ReleaseDetailsActivity edit = next(mine, ReleaseDetailsActivity.class);
		// A refused listing shows the checknote from its record as the reason.
		assertEquals("照片不清楚", text(edit, R.id.reason));
		pickCategory(edit, R.id.rl_xz, "生活服务", "维修");
		pickPhoto(edit, R.id.add_btn_1);
		tap(edit, R.id.fb_btn);
		waitFor(edit::isFinishing);
		List<Object> rows = queued(4);
		MyArticleUpdateParam param = (MyArticleUpdateParam) rows.get(rows.size() - 1);
		assertEquals("12", param.m_id);
		assertEquals("维修", param.type);
		// reopened from its failed upload's notice, the entry shows the photo it holds
		ReleaseDetailsActivity failed = start(ReleaseDetailsActivity.class, new Intent().putExtra("Params", param));
		assertNotNull(((BitmapDrawable) ((ImageView) failed.findViewById(R.id.iv_photo_1)).getDrawable()).getBitmap());

		// Reusing the edit screen's intent reopens the same refused listing.
		ReleaseDetailsActivity again = start(ReleaseDetailsActivity.class, edit.getIntent());
		tap(again, R.id.fb_delete);
		FBDialog3 confirm = next(again, FBDialog3.class);
		tap(confirm, R.id.ok_btn);
		// The confirmation only takes effect once its result reaches the details screen.
		returnResult(confirm, again);
		waitFor(again::isFinishing);
		// Deleting removes the listing's map from Nearby.ARTICLES.
		assertTrue(!Nearby.ARTICLES.contains(refused));
	}
}
