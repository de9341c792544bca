/*
 * Robolectric tests for the logistics side of the app. They cover the home and find-freight tabs,
 * grabbing an order with a company car and driver, the pickup and sign-off codes, carrier
 * applications and profiles, and the carrier's cars, drivers and routes. Helpers seed the
 * stubserver's Members, Carriers and Orders collections either directly or through its API. Tests
 * then check both the screens and those collections, because the app's requests change them. For
 * some forms the test checks the parameter object queued for upload instead of server state.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.call;
import static com.example.softtrans.Ui.loggedIn;
import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.pick;
import static com.example.softtrans.Ui.pickPlace;
import static com.example.softtrans.Ui.pickDate;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.softtrans.model.AddApplicationParam;
import com.example.softtrans.model.AddCarInfoParam;
import com.example.softtrans.model.MyIntroduceParam;
import com.example.softtrans.ui.AddCarActivity;
import com.example.softtrans.ui.AddDriverActivity;
import com.example.softtrans.ui.ApplySalesPeople;
import com.example.softtrans.ui.CarTypeActivity;
import com.example.softtrans.ui.CarrierInfoActivity;
import com.example.softtrans.ui.ChangeCarActivity;
import com.example.softtrans.ui.CompanyCar;
import com.example.softtrans.ui.DeliActivity;
import com.example.softtrans.ui.FreightDetailsActivity;
import com.example.softtrans.ui.FreightRecodeActivity;
import com.example.softtrans.ui.MainActivity;
import com.example.softtrans.ui.MyCarActivity;
import com.example.softtrans.ui.MyDriverActivity;
import com.example.softtrans.ui.PendOrderActivity;
import com.example.softtrans.ui.PersonalCar;
import com.example.softtrans.ui.PersonalInfoActivity;
import com.example.softtrans.ui.PlanTripActivity;
import com.example.softtrans.ui.QDOKActivity;
import com.example.softtrans.ui.TripAddActivity;
import com.example.softtrans.ui.TripCityActivity;
import com.example.softtrans.ui.WLFirstActivity;
import com.example.softtrans.ui.WLMyInfoActivity;
import com.example.softtrans.ui.ZXHYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Carriers;
import stubserver.Orders;

/** The logistics home, finding and grabbing freight, and the carrier's own records. */
@RunWith(AppRunner.class)
public class CarrierTest {

	/** A carrier the stand-in has approved: 1 a person, 2 a company. */
	static Map<String, Object> carrier(String phone, String userType) {
		// The map from loggedIn is the server-side user record, so fields set here change what
		// later responses tell the app: an approved freighter, certified, of the given user type.
		Map<String, Object> user = loggedIn(phone);
		user.put("is_freighter", "1");
		user.put("is_certificate", "1");
		user.put("userType", userType);
		// Takes the last four digits of an 11-digit phone: "13400000003" gives "承运0003".
		user.put("realname", "承运" + phone.substring(7));
		return user;
	}

	/** An approved car of the user's in the stand-in's state. */
	static Map<String, Object> car(Map<String, Object> user, String carNo) {
		// Copied into a HashMap because Map.of is immutable, and the app's edit and delete
		// requests later change or remove this record. The "1" check statuses make the car
		// approved, so it can be picked and edited.
		Map<String, Object> car = new HashMap<>(Map.of("id", "c" + carNo, "uid", user.get("userid"), "car_no", carNo,
				"truck_type", "3", "car_type", "2", "car_checkstatus", "1", "hg_checkstatus", "1"));
		Carriers.CARS.add(car);
		return car;
	}

	/** A shipper's order, published through the stand-in's API as the app sends it. */
	static Map<String, Object> order(String goods, String transportType) {
		// The shipper's phone grows with the order count, so each order gets a new shipper: with
		// no orders yet it is "13710000000".
		Map<String, Object> shipper = stubserver.Members.newUser("137" + (10000000 + Orders.ORDERS.size()), "x");
		// Sent through the same endpoint the app uses, so the stored order carries the server's
		// generated fields, such as id and order_no, that later assertions read.
		call("Newversion/order_add", "userid", shipper.get("userid"), "type", transportType, "truck_type", "2",
				"car_type", "1", "send_city", "110105", "send_addr", "a", "send_man", "x", "send_tel", "13700000000",
				"goodstype", goods, "goodsnum", "3", "weight", "500", "volun", "2", "rece_city", "310115", "rece_addr", "b",
				"rece_man", "y", "rece_tel", "13700000001", "is_tihuo", "1", "is_supervise", "0", "is_paisong", "1",
				"free_money", "500", "zidong_zonge", "510", "message", "10");
		// Assumes order_add appended the new order at the end of ORDERS.
		return Orders.ORDERS.get(Orders.ORDERS.size() - 1);
	}

	/** Picks a city of the lettered list in TripCityActivity and hands it back. */
	static void tripCity(Activity from, int picker, String city) {
		// The picker tap, the launched city list and the returned pick all involve the calling
		// screen, which receives the chosen city.
		tap(from, picker);
		TripCityActivity cities = next(from, TripCityActivity.class);
		pick(cities, R.id.country_lvcountry, city);
		returnResult(cities, from);
	}

	@Test
	public void logisticsHomeChecksBeforePublishingAndFiltersByCity() {
		Map<String, Object> user = loggedIn("13400000001");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("tag", "first"));
		assertEquals("物流不费事", text(main, R.id.head));
		tap(main, R.id.ll_wyfh);
		// The user is not yet certified, so publishing is refused. Setting the flag on the record
		// is enough for the next tap to go through.
		assertEquals("实名认证通过后才能发货", toast());
		user.put("is_certificate", "1");
		tap(main, R.id.ll_wyfh);
		// The next screen does not start at the moment of the tap, so the test waits until a
		// started activity is recorded.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		next(main, DeliActivity.class);
		tap(main, R.id.ll_pendingorder);
		next(main, PendOrderActivity.class);

		tap(main, R.id.freight_layout);
		assertEquals("找货", text(main, R.id.head));
		tripCity(main, R.id.city, "上海市");
		assertEquals("上海市", text(main, R.id.city));
		// Picking a city stores its code in the static MainActivity.code, which later tests clear.
		assertEquals("310100", MainActivity.code);

		WLFirstActivity hub = start(WLFirstActivity.class);
		tap(hub, R.id.ll_myinfo);
		next(hub, WLMyInfoActivity.class);
	}

	@Test
	public void findFreightFiltersAndShowsClosedDeals() {
		carrier("13400000002", "1");
		order("整车螺纹钢", "2");
		// Clears the static city filter an earlier test may have left, so the freight list is not
		// limited to one city.
		MainActivity.code = null;
		MainActivity main = start(MainActivity.class, new Intent().putExtra("tag", "qd"));
		String freight = String.join("", rows(main, R.id.frelist));
		// A row shows the goods name and the truck and car type names that the app derives from
		// the order's codes.
		assertTrue(freight.contains("整车螺纹钢") && freight.contains("3吨平板"));

		tap(main, R.id.transport_type);
		// The transport filter opens as a PopupWindow, found here as the latest one through the
		// application's shadow.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pick(popup, R.id.carstype, "零担");
		waitFor(() -> text(main, R.id.transport_type).equals("零担"));
		// The list reloads after the label changes, so the test waits again until the order of the
		// other type drops out.
		waitFor(() -> !String.join("", Ui.texts(main.findViewById(R.id.frelist))).contains("整车螺纹钢"));

		Map<String, Object> dealt = order("已成交的货", "1");
		// Marking the order as dealt in place is enough for it to show on the closed-deals tab.
		dealt.put("deal_status", "1");
		tap(main, R.id.cjrbtn);
		assertTrue(String.join("", rows(main, R.id.frelist)).contains("已成交的货"));
	}

	@Test
	public void companyGrabsWithItsCarAndDriver() {
		Map<String, Object> company = carrier("13400000003", "2");
		car(company, "京E11111");
		// The driver is added through the API, so the company's driver list has an entry to pick.
		call("Logistics/DriverAdd", "userid", company.get("userid"), "dname", "赵司机", "dtel", "13400000033");
		Map<String, Object> order = order("待抢的家具", "2");
		MainActivity.code = null;
		MainActivity main = start(MainActivity.class, new Intent().putExtra("tag", "qd"));
		pick(main, R.id.frelist, "待抢的家具");
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		ZXHYActivity details = next(main, ZXHYActivity.class);
		tap(details, R.id.rl_car);
		// The car and the driver are each picked on their own list screen, and each pick returns
		// to the details screen.
		CompanyCar cars = next(details, CompanyCar.class);
		pick(cars, R.id.regionlist, "京E11111");
		returnResult(cars, details);
		tap(details, R.id.rl_driver);
		MyDriverActivity drivers = next(details, MyDriverActivity.class);
		pick(drivers, R.id.driverlist, "赵司机");
		returnResult(drivers, details);
		assertEquals("赵司机", text(details, R.id.driver));
		tap(details, R.id.commit);
		waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
		QDOKActivity ok = next(details, QDOKActivity.class);
		// The success screen names the grabbed order's number. The stubserver's last grab record
		// holds the chosen car and driver.
		assertTrue(text(ok, R.id.text).contains((String) order.get("order_no")));
		Map<String, Object> grab = Orders.GRABS.get(Orders.GRABS.size() - 1);
		assertEquals(order.get("id"), grab.get("orderid"));
		assertEquals("京E11111", grab.get("car_no"));
		assertEquals("赵司机", grab.get("drivername"));
	}

	@Test
	public void myOrdersFailingAfterThePeopleTabClosed() {
		carrier("13400000010", "1");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("tag", "first")).setup();
		tap(screen.get(), R.id.people_layout);
		// Waits for the loading dialog opened by the people tab to close before the failing
		// request is triggered.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(screen.get().getString(R.string.nonetwork),
				Ui.failingAfterClosing(screen, R.id.ll_delivery, "Newversion/myorder_list"));
	}

	@Test
	public void myGrabPickedUpAndSignedForWithTheirCodes() {
		Map<String, Object> me = carrier("13400000004", "1");
		Map<String, Object> order = order("要送的货", "2");
		// Sets the order as dealt, paid and taken by this carrier, so it appears among the
		// carrier's freight records.
		order.putAll(Map.of("order_status", "1", "deal_status", "1", "pay_status", "1", "lhr", me.get("userid")));
		MainActivity main = Ui.peopleTab();
		tap(main, R.id.rl_freight);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		FreightRecodeActivity records = next(main, FreightRecodeActivity.class);
		pick(records, R.id.frelist, "要送的货");
		FreightDetailsActivity details = next(records, FreightDetailsActivity.class);
		assertEquals("3吨 平板", text(details, R.id.trucktype) + " " + text(details, R.id.cartype));
		tap(details, R.id.getthcode);
		assertEquals("提货码已发送给发货人", toast());
		// Orders.code returns the code the stubserver issued for that order.
		type(details, R.id.thyzm, Orders.code((String) order.get("id")));
		tap(details, R.id.thok);
		waitFor(details::isFinishing);
		// A correct pickup code moves order_status from "1" to "2".
		assertEquals("2", order.get("order_status"));

		// A fresh records screen, opened with is_order "1", lists the picked-up order for signing.
		FreightRecodeActivity again = start(FreightRecodeActivity.class, new Intent().putExtra("is_order", "1"));
		pick(again, R.id.frelist, "要送的货");
		FreightDetailsActivity signing = next(again, FreightDetailsActivity.class);
		assertEquals("已提货", text(signing, R.id.tihuo_status));
		tap(signing, R.id.getqscode);
		assertEquals("签收码已发送给收货人", toast());
		// Advancing the main looper by 121 seconds runs the resend countdown to its end, after
		// which the button shows its first label again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertEquals("获取签收码", text(signing, R.id.getqscode));
		type(signing, R.id.qsyzm, Orders.code((String) order.get("id")));
		tap(signing, R.id.qsok);
		waitFor(signing::isFinishing);
		// Signing with the right code sets the status to "3", and the stubserver's account for the
		// carrier reads 490.00.
		assertEquals("3", order.get("order_status"));
		assertEquals("490.00", me.get("account"));
	}

	@Test
	public void applyAsCarrierQueuesTheApplication() {
		loggedIn("13400000005");
		// Extras matching what the people tab sends when it opens the application form.
		Intent asPeopleFragmentSends = new Intent().putExtra("userType", "1").putExtra("rname", "")
				.putExtra("type", "1").putExtra("is_freighter", "0").putExtra("is_certificate", "0");
		// Built through a controller because pickPlace works on the controller, not on the
		// activity.
		ActivityController<ApplySalesPeople> controller = Robolectric.buildActivity(ApplySalesPeople.class,
				asPeopleFragmentSends).setup();
		ApplySalesPeople apply = controller.get();
		type(apply, R.id.realname, "孙师傅");
		pickPlace(controller, R.id.sp_city, "成都市", "武侯区");
		type(apply, R.id.idcard, "110105198001010015");
		tap(apply, R.id.next);
		// This ID number differs from the next one only in its last character. It is rejected with
		// a toast, and the next one passes.
		assertEquals("请输入正确的身份证号", toast());
		type(apply, R.id.idcard, "110105198001010016");
		pickPhoto(apply, R.id.sccards);
		pickPhoto(apply, R.id.idpositives);
		pickPhoto(apply, R.id.idreverses);
		tap(apply, R.id.next);
		PersonalCar car = next(apply, PersonalCar.class);
		tap(car, R.id.cartype);
		CarTypeActivity types = next(car, CarTypeActivity.class);
		pick(types, R.id.carstype, "8吨");
		returnResult(types, car);
		type(car, R.id.carno, "川A12345");
		pickPhoto(car, R.id.driveroriginal);
		pickPhoto(car, R.id.drivercopy);
		pickPhoto(car, R.id.drivercar);
		tap(car, R.id.commit);
		// Committing the car page closes both the car page and the application page.
		assertTrue(car.isFinishing() && apply.isFinishing());
		List<Object> rows = queued(1);
		AddApplicationParam param = (AddApplicationParam) rows.get(rows.size() - 1);
		assertEquals("孙师傅", param.realname);
		// The picks are stored as codes: 武侯区 in 成都市 becomes town "510107", and "8吨" becomes
		// truck_type "4".
		assertEquals("510107", param.town);
		assertEquals("4", param.truck_type);
		assertEquals("川A12345", param.car_number);
	}

	@Test
	public void carrierProfileQueuesTheSelfIntroduction() {
		Map<String, Object> me = carrier("13400000006", "1");
		me.put("p_comment", "7");
		MainActivity main = Ui.peopleTab();
		tap(main, R.id.rl_applysalesinfo);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		CarrierInfoActivity info = next(main, CarrierInfoActivity.class);
		// The p_comment value on the record is shown in the hpraise field.
		assertEquals("7", text(info, R.id.hpraise));
		tap(info, R.id.myself);
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		PersonalInfoActivity intro = next(info, PersonalInfoActivity.class);
		type(intro, R.id.self_introduce, "十年驾龄，安全准时");
		pickPhoto(intro, R.id.img1);
		tap(intro, R.id.commit);
		waitFor(intro::isFinishing);
		List<Object> rows = queued(6);
		MyIntroduceParam param = (MyIntroduceParam) rows.get(rows.size() - 1);
		assertEquals("十年驾龄，安全准时", param.self_introduce);
		// The picked photo is stored as a file path ending in .jpg.
		assertTrue(param.first_image.endsWith(".jpg"));
	}

	@Test
	public void myCarsAddChangePapersAndDelete() {
		Map<String, Object> company = carrier("13400000007", "2");
		Map<String, Object> approved = car(company, "京F22222");
		MyCarActivity cars = start(MyCarActivity.class, new Intent().putExtra("usertype", "2"));
		tap(cars, R.id.addcar);
		AddCarActivity add = next(cars, AddCarActivity.class);
		tap(add, R.id.cartype);
		CarTypeActivity types = next(add, CarTypeActivity.class);
		pick(types, R.id.carstype, "10吨");
		returnResult(types, add);
		tap(add, R.id.commit);
		// Even with a car type chosen, committing without a plate number is refused.
		assertEquals("请输入车牌号", toast());
		type(add, R.id.carno, "京G33333");
		pickPhoto(add, R.id.driveroriginal);
		pickPhoto(add, R.id.drivercopy);
		pickPhoto(add, R.id.drivercar);
		tap(add, R.id.commit);
		waitFor(add::isFinishing);
		List<Object> rows = queued(2);
		assertEquals("京G33333", ((AddCarInfoParam) rows.get(rows.size() - 1)).car_number);

		pick(cars, R.id.carlist, "京F22222");
		ChangeCarActivity change = next(cars, ChangeCarActivity.class);
		type(change, R.id.zzzno, "京交运111");
		tap(change, R.id.zzzdqsj);
		pickDate(2028, 6, 30);
		pickPhoto(change, R.id.loadcard);
		// The first commit runs while EditCarInfo fails and shows the no-network message. The same
		// screen then commits again below and succeeds.
		Ui.failing("Logistics/EditCarInfo", null, () -> {
			tap(change, R.id.commit);
			assertEquals(change.getString(R.string.nonetwork), toast());
		});
		tap(change, R.id.commit);
		waitFor(change::isFinishing);
		assertEquals("京交运111", approved.get("hg_no"));
		assertEquals("2028-06-30", approved.get("hg_endtime"));
		// The edit changes the stubserver's car record in place and resets hg_checkstatus to "0".
		assertEquals("0", approved.get("hg_checkstatus"));

		MyCarActivity again = start(MyCarActivity.class, new Intent().putExtra("usertype", "2"));
		assertTrue(rows(again, R.id.carlist).get(0).contains("5吨"));
		swipeMenu(again, R.id.carlist, 0, 0);
		// Deleting through the swipe menu removes the car record; the test waits until it is gone.
		waitFor(() -> !Carriers.CARS.contains(approved));
	}

	@Test
	public void myDriversFromTheProfileAddEditDelete() {
		Map<String, Object> company = carrier("13400000008", "2");
		WLMyInfoActivity profile = start(WLMyInfoActivity.class);
		// The driver entry becomes visible only after the profile loads, so the test waits for it.
		waitFor(() -> profile.findViewById(R.id.rl_driver).getVisibility() == View.VISIBLE);
		tap(profile, R.id.rl_driver);
		MyDriverActivity drivers = next(profile, MyDriverActivity.class);
		tap(drivers, R.id.adddriver);
		AddDriverActivity add = next(drivers, AddDriverActivity.class);
		type(add, R.id.drivername, "钱司机");
		type(add, R.id.username, "13400000088");
		tap(add, R.id.driverok);
		waitFor(add::isFinishing);
		Map<String, Object> driver = Carriers.DRIVERS.get(Carriers.DRIVERS.size() - 1);
		// The newest driver record belongs to the company that added it.
		assertEquals(company.get("userid"), driver.get("uid"));

		// Reuses the profile's intent with type "ck". Under that type, picking a driver opens it
		// for editing.
		MyDriverActivity again = start(MyDriverActivity.class, profile.getIntent().putExtra("type", "ck"));
		pick(again, R.id.driverlist, "钱司机");
		AddDriverActivity edit = next(again, AddDriverActivity.class);
		type(edit, R.id.username, "13400000099");
		tap(edit, R.id.driverok);
		waitFor(edit::isFinishing);
		// Editing updates the tel field of the same driver record.
		assertEquals("13400000099", driver.get("tel"));
		swipeMenu(again, R.id.driverlist, 0, 0);
		waitFor(() -> !Carriers.DRIVERS.contains(driver));
	}

	@Test
	public void myRoutesAddAndDelete() {
		Map<String, Object> me = carrier("13400000009", "1");
		PlanTripActivity trips = start(PlanTripActivity.class);
		tap(trips, R.id.addtrip);
		TripAddActivity add = next(trips, TripAddActivity.class);
		tripCity(add, R.id.rl_startcity, "北京市");
		tripCity(add, R.id.rl_endcity, "广州市");
		tap(add, R.id.save);
		// A route needs a middle city, and saving without one is refused with a toast.
		assertEquals("请选择中途城市", toast());
		tripCity(add, R.id.addmiddletrip, "武汉市");
		tap(add, R.id.save);
		waitFor(add::isFinishing);
		PlanTripActivity again = start(PlanTripActivity.class);
		// The saved route is listed as start → middle → end.
		assertEquals("北京市 → 武汉市 → 广州市", rows(again, R.id.triplist).get(0).trim());
		swipeMenu(again, R.id.triplist, 0, 0);
		// Deleting through the swipe menu removes every route of this user, and the list screen
		// stays open.
		waitFor(() -> Carriers.TRIPS.stream().noneMatch(t -> t.get("uid").equals(me.get("userid"))));
		assertFalse(again.isFinishing());
	}
}
