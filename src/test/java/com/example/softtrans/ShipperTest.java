/*
 * Drives the shipper's screens under Robolectric against the stub server. The flows are publishing
 * a shipment in three steps, the address book, the shipments list with signing for and rating an
 * order, pending orders with cancelling, choosing a driver and paying, and invoice titles with an
 * uploaded image. Each test logs a fresh user in through Ui, taps and types on real activities,
 * and hands each started intent on with Ui.next. It then checks both the screens and the stub's
 * shared maps in Orders and Members, which the app changes through its requests. Some tests seed
 * orders through the API with order() and then edit the stored map to put an order into the state
 * they need.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.call;
import static com.example.softtrans.Ui.loggedIn;
import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.pick;
import static com.example.softtrans.Ui.pickPlace;
import static com.example.softtrans.Ui.pickPhoto;
import static com.example.softtrans.Ui.returnResult;
import static com.example.softtrans.Ui.rows;
import static com.example.softtrans.Ui.start;
import static com.example.softtrans.Ui.swipeMenu;
import static com.example.softtrans.Ui.tap;
import static com.example.softtrans.Ui.text;
import static com.example.softtrans.Ui.toast;
import static com.example.softtrans.Ui.type;
import static com.example.softtrans.Ui.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.example.softtrans.ui.AddressActivity;
import com.example.softtrans.ui.CityActivity;
import com.example.softtrans.ui.DeliActivity;
import com.example.softtrans.ui.DeliActivity2;
import com.example.softtrans.ui.DeliActivity3;
import com.example.softtrans.ui.DeliveryActivity;
import com.example.softtrans.ui.DeliveryDetailsActivity;
import com.example.softtrans.ui.GoodsTypeActivity;
import com.example.softtrans.ui.InvoiceActivity;
import com.example.softtrans.ui.InvoiceInfoActivity;
import com.example.softtrans.ui.MainActivity;
import com.example.softtrans.ui.OrderPayActivity;
import com.example.softtrans.ui.PendOrderActivity;
import com.example.softtrans.ui.PendOrderDriver;
import com.example.softtrans.ui.PendingOrderDetails;
import com.example.softtrans.ui.QiangdanManActivity;
import com.example.softtrans.ui.SystemActivity;
import com.example.softtrans.ui.TransportTypeDialog;
import com.example.softtrans.ui.UpdateAddress;
import com.example.softtrans.ui.WZTSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Orders;
import stubserver.StubServer;

/** Publishing, the address book, my shipments, pending orders, invoices, pickers. */
@RunWith(AppRunner.class)
public class ShipperTest {

	/** An order of the user's, published through the server's API as the app would send it. */
	static Map<String, Object> order(Map<String, Object> shipper, String goods) {
		// Sends the same fields the publishing screens send, straight to the stub over HTTP, so a
		// test can begin with an order in place without walking the three screens. The freight is
		// 800 and the total 816, which is 800 plus 16; 16 is 2% of 800, the same ratio as 96 on
		// 4800 in publishAShipment.
		call("Newversion/order_add", "userid", shipper.get("userid"), "type", "2", "truck_type", "2", "car_type", "1",
				"send_city", "110105", "send_addr", "a", "send_man", "x", "send_tel", "13700000000", "goodstype", goods,
				"goodsnum", "3", "weight", "500", "volun", "2", "rece_city", "310115", "rece_addr", "b", "rece_man", "y",
				"rece_tel", "13700000001", "is_tihuo", "1", "is_supervise", "0", "is_paisong", "1", "free_money", "800",
				"zidong_zonge", "816", "message", "16");
		// Takes the newest entry of the stub's order list as the one just added; this relies on
		// order_add appending its order last.
		return Orders.ORDERS.get(Orders.ORDERS.size() - 1);
	}

	@Test
	public void publishAShipment() {
		Map<String, Object> shipper = loggedIn("13600000001");
		// The controller is kept, not only the activity, because pickPlace pauses and resumes the
		// screen to deliver the city picker's choice.
		ActivityController<DeliActivity> controller = Robolectric.buildActivity(DeliActivity.class).setup();
		DeliActivity deli = controller.get();
		pickPlace(controller, R.id.thcity, "北京市", "朝阳区");
		assertEquals("北京市朝阳区", text(deli, R.id.thcity));
		pickPlace(controller, R.id.shcity, "上海市", "浦东新区");
		type(deli, R.id.thdz, "建国路1号");
		type(deli, R.id.shdz, "世纪大道2号");
		type(deli, R.id.weight, "2000");
		type(deli, R.id.volumn, "8");
		tap(deli, R.id.pricebtn);
		waitFor(() -> shadowOf(deli).peekNextStartedActivity() != null);
		DeliActivity2 price = next(deli, DeliActivity2.class);
		// The stub's distance for this route is 1280 km, and the app shows a reference fare of
		// 4864.00 for it.
		assertEquals("1280公里", text(price, R.id.juli));
		assertEquals("4864.00元", text(price, R.id.yunfei));

		// fees are worked out the same where a comma is the decimal mark, and a lone "." is no number yet
		Locale decimalPoint = Locale.getDefault();
		// Germany writes decimals with a comma, so fees formatted or parsed with the default
		// locale would come out as "4896,00". Typing "." first checks that a lone point is treated
		// as no number yet and does not throw.
		Locale.setDefault(Locale.GERMANY);
		type(price, R.id.zdyf, ".");
		type(price, R.id.zdyf, "3000");
		tap(price, R.id.next);
		// 3000 is refused because 80% of the 4864 reference is 3891.20. The 4800 typed next passes
		// that floor.
		assertEquals("自定运费不能低于参考运费的80%", toast());
		type(price, R.id.zdyf, "4800");
		// The service fee is 2% of the custom freight (4800 × 0.02 = 96.00), and the total is 4800
		// + 96 = 4896.00.
		assertEquals("96.00", text(price, R.id.xxfwf));
		assertEquals("4896.00", text(price, R.id.hj));
		// The locale is put back before the tip screens, so later steps and tests format with the
		// default again.
		Locale.setDefault(decimalPoint);
		tap(price, R.id.fzfrbts);
		assertEquals("返赠福瑞币提示", text(next(price, WZTSActivity.class), R.id.head));
		tap(price, R.id.hjts);
		assertEquals("福瑞币提示", text(next(price, WZTSActivity.class), R.id.head));
		tap(price, R.id.next);
		waitFor(() -> shadowOf(price).peekNextStartedActivity() != null);
		DeliActivity3 form = next(price, DeliActivity3.class);
		tap(form, R.id.commit);
		assertEquals("请填写货物名称", toast());
		tap(form, R.id.goodstype);
		GoodsTypeActivity goods = next(form, GoodsTypeActivity.class);
		// The goods type picker must not offer an "all" row at the top, because here a real type
		// has to be chosen.
		assertTrue(!rows(goods, R.id.carstype).get(0).contains("全部"));
		pick(goods, R.id.carstype, "生鲜冷链");
		returnResult(goods, form);
		type(form, R.id.hwjs, "20");
		type(form, R.id.thman, "王先生");
		type(form, R.id.thtel, "13600000001");
		type(form, R.id.shman, "李女士");
		type(form, R.id.shtel, "13600000002");
		// While order_add answers with a server error, the commit must show the no-network toast.
		// Afterwards the progress dialog it opened must be closed, not left spinning.
		Ui.failing("Newversion/order_add", null, () -> {
			tap(form, R.id.commit);
			assertEquals(form.getString(R.string.nonetwork), toast());
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(form, R.id.commit);
		// A successful commit closes all three publishing steps at once, not only the last one.
		waitFor(() -> form.isFinishing() && price.isFinishing() && deli.isFinishing());
		WZTSActivity done = next(form, WZTSActivity.class);
		assertEquals("发货成功", text(done, R.id.head));
		tap(done, R.id.commit);
		assertTrue(done.isFinishing());
		Map<String, Object> order = Orders.ORDERS.get(Orders.ORDERS.size() - 1);
		assertEquals(shipper.get("userid"), order.get("uid"));
		assertEquals("生鲜冷链", order.get("goodstype"));
		assertEquals("北京市朝阳区", order.get("tihuo_address"));
		// The stored freight and total are the custom 4800 and its 4896 sum, not the 4864
		// reference.
		assertEquals("4800.00", order.get("free_money"));
		assertEquals("4896.00", order.get("zidong_zonge"));
	}

	@Test
	public void destinationFromTheAddressBookSurvivesACityPickerClosedWithoutAPick() {
		loggedIn("13600000005");
		ActivityController<DeliActivity> left = Robolectric.buildActivity(DeliActivity.class).setup();
		// A first publishing screen is opened and left with Back before the one under test is
		// built. The test therefore covers a screen started after an earlier one was closed.
		left.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ActivityController<DeliActivity> controller = Robolectric.buildActivity(DeliActivity.class).setup();
		DeliActivity deli = controller.get();
		tap(deli, R.id.shadd);
		// Plays the address book's answer: result code 2 with a place name and its code, as if an
		// entry had been picked.
		shadowOf(deli).receiveResult(shadowOf(deli).getNextStartedActivity(), 2,
				new Intent().putExtra("country", "上海市浦东新区").putExtra("address", "310115"));
		tap(deli, R.id.shcity);
		// The city picker is closed without a choice, and the resume that follows must leave the
		// address-book destination in place.
		next(deli, CityActivity.class).finish();
		controller.pause().resume();
		assertEquals("上海市浦东新区", text(deli, R.id.shcity));
	}

	@Test
	public void addressBookAddsAndDeletes() {
		Map<String, Object> user = loggedIn("13600000002");
		AddressActivity book = start(AddressActivity.class, new Intent().putExtra("type", "myaddress"));
		// The screen shows this view once its load has finished, so the edit button is tapped only
		// after that.
		waitFor(() -> book.findViewById(R.id.ll_addressts).getVisibility() == View.VISIBLE);
		tap(book, R.id.updateadd);
		// UpdateAddress is built from the exact intent the book started, through a controller,
		// because pickPlace needs to pause and resume it.
		ActivityController<UpdateAddress> controller = Robolectric.buildActivity(UpdateAddress.class,
				shadowOf(book).getNextStartedActivity()).setup();
		UpdateAddress edit = controller.get();
		type(edit, R.id.contact, "赵六");
		type(edit, R.id.mob, "13600000099");
		pickPlace(controller, R.id.sp_city, "广州市", "天河区");
		type(edit, R.id.address, "天河路3号");
		tap(edit, R.id.updateok);
		waitFor(edit::isFinishing);
		// The district picked in the city picker is stored as its code, as the newest address in
		// the stub shows.
		assertEquals("440106", Orders.ADDRESSES.get(Orders.ADDRESSES.size() - 1).get("address"));

		AddressActivity again = start(AddressActivity.class, new Intent().putExtra("type", "myaddress"));
		assertTrue(rows(again, R.id.regionlist).get(0).contains("广州市天河区天河路3号"));
		// Swipes the first row open and taps its second menu item. The test ends only when the
		// stub holds no address of this user.
		swipeMenu(again, R.id.regionlist, 0, 1);
		waitFor(() -> Orders.ADDRESSES.stream().noneMatch(a -> a.get("uid").equals(user.get("userid"))));
	}

	@Test
	public void myShipmentsSignForAndRate() {
		Map<String, Object> shipper = loggedIn("13600000003");
		Map<String, Object> carrier = stubserver.Members.newUser("13600000004", "x");
		Map<String, Object> order = order(shipper, "水果");
		// Puts the seeded order straight into the state the list shows as picked up, with the
		// carrier as its taker, without running the carrier's side.
		order.put("order_status", "2");
		order.put("deal_status", "1");
		order.put("lhr", carrier.get("userid"));
		MainActivity main = Ui.peopleTab();
		tap(main, R.id.ll_delivery);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		DeliveryActivity list = next(main, DeliveryActivity.class);
		// The list opens on a tab with no orders and says so with a toast. The tab tapped next is
		// the one this order belongs to.
		assertEquals("暂无数据", toast());
		tap(list, R.id.psz);
		waitFor(() -> text(list, R.id.finishNum).contains("1"));
		assertEquals("运费共800.00元", text(list, R.id.total));
		assertTrue(rows(list, R.id.delilist).get(0).contains("已提货"));
		pick(list, R.id.delilist, "水果");
		DeliveryDetailsActivity details = next(list, DeliveryDetailsActivity.class);
		assertEquals("已提货", text(details, R.id.order_status));
		assertEquals("3吨 平板", text(details, R.id.trucktype) + " " + text(details, R.id.cartype));
		tap(details, R.id.ceshi);
		waitFor(details::isFinishing);
		assertEquals("3", order.get("order_status"));
		// Confirming receipt pays the carrier 784.00, which is the 800 freight less 16. The
		// shipper's coin count becomes 40, as the stub keeps it.
		assertEquals("784.00", carrier.get("account"));
		assertEquals("40", shipper.get("frbnumber"));

		// A new details screen is started from the same intent, since the first one finished after
		// signing; rating happens on this one.
		DeliveryDetailsActivity rate = start(DeliveryDetailsActivity.class, details.getIntent());
		tap(rate, R.id.hpraise);
		tap(rate, R.id.commit);
		assertEquals("请输入评价内容", toast());
		type(rate, R.id.opinnon, "准时送达");
		tap(rate, R.id.commit);
		waitFor(rate::isFinishing);
		assertEquals("1", carrier.get("p_comment"));
	}

	@Test
	public void pendingOrdersCancelOrPayAndAppoint() {
		Map<String, Object> shipper = loggedIn("13600000005");
		Map<String, Object> alone = order(shipper, "纸箱");
		PendOrderActivity pending = start(PendOrderActivity.class);
		pick(pending, R.id.orderlist, "纸箱");
		PendingOrderDetails details = next(pending, PendingOrderDetails.class);
		tap(details, R.id.ordercancel);
		waitFor(details::isFinishing);
		// Cancelling the lone pending order sets its status to "4" in the stub.
		assertEquals("4", alone.get("order_status"));

		// A paid top-up of 1000 gives the shipper the balance the payment below draws on.
		WalletTest.paidTopUp(shipper, "1000");
		Map<String, Object> carrier = stubserver.Members.newUser("13600000006", "x");
		carrier.put("realname", "陈师傅");
		carrier.put("userType", "1");
		Map<String, Object> order = order(shipper, "钢材");
		// A driver grabs the new order through the stub, so it shows in pending orders with one
		// driver to appoint.
		Orders.grab(order, carrier, "陈师傅", "13600000006", "京B12345", "2", "2");
		PendOrderActivity again = start(PendOrderActivity.class);
		List<String> orders = rows(again, R.id.orderlist);
		assertEquals(1, orders.size());
		assertTrue(orders.get(0).contains("3吨平板"));
		ListView list = (ListView) again.findViewById(R.id.orderlist);
		// The row's status view is clicked on a row view taken fresh from the adapter, whose click
		// listener the adapter sets when it builds the row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.qdstatus).performClick();
		PendOrderDriver drivers = next(again, PendOrderDriver.class);
		pick(drivers, R.id.driverlist, "3吨高栏");
		waitFor(() -> shadowOf(drivers).peekNextStartedActivity() != null);
		QiangdanManActivity profile = next(drivers, QiangdanManActivity.class);
		assertEquals("陈师傅", text(profile, R.id.realname));
		assertEquals("抢单1 弃单0 成交0", text(profile, R.id.record));

		ListView driverList = (ListView) drivers.findViewById(R.id.driverlist);
		driverList.getAdapter().getView(0, null, driverList).findViewById(R.id.driverok).performClick();
		OrderPayActivity pay = next(drivers, OrderPayActivity.class);
		// The amount due is the order's 816 total, and paying it leaves 1000 − 816 = 184.00 in the
		// shipper's account.
		assertEquals("816.00元", text(pay, R.id.sfhj));
		tap(pay, R.id.pay);
		waitFor(() -> pay.isFinishing() && drivers.isFinishing());
		assertEquals("184.00", shipper.get("account"));
		assertEquals("1", order.get("order_status"));
		assertEquals(carrier.get("userid"), order.get("lhr"));
	}

	@Test
	public void invoiceTitleWithItsImage() throws IOException {
		Map<String, Object> user = loggedIn("13600000007");
		SystemActivity settings = MemberTest.settings(MemberTest.memberTab());
		tap(settings, R.id.invoice);
		InvoiceActivity invoices = next(settings, InvoiceActivity.class);
		tap(invoices, R.id.fpts);
		assertEquals("发票提示", text(next(invoices, WZTSActivity.class), R.id.head));
		tap(invoices, R.id.addinvoice);
		InvoiceInfoActivity add = next(invoices, InvoiceInfoActivity.class);
		type(add, R.id.invoicehead, "某某物流有限公司");
		tap(add, R.id.save);
		assertEquals("税务登记证号不能为空", toast());
		type(add, R.id.swdjzno, "110105000000001");
		File picture = pickPhoto(add, R.id.swdjzimg);
		// The save must fail the same way for a server error (null page) and for a 200 answer that
		// is HTML instead of JSON. Each time it shows the no-network toast and closes its progress
		// dialog.
		for (String page : Arrays.asList(null, "<html>busy</html>")) {
			Ui.failing("RegMember/BillAdd", page, () -> {
				tap(add, R.id.save);
				assertEquals(add.getString(R.string.nonetwork), toast());
			});
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		tap(add, R.id.save);
		waitFor(add::isFinishing);
		Map<String, Object> bill = Orders.BILLS.get(Orders.BILLS.size() - 1);
		assertEquals(user.get("userid"), bill.get("uid"));
		assertEquals("110105000000001", bill.get("bill_no"));
		String image = (String) bill.get("fapiao_cardimg");
		// The stub stores an upload under the last path segment of its URL. The file saved for the
		// invoice must hold exactly the bytes of the picture picked.
		assertArrayEquals(Files.readAllBytes(picture.toPath()),
				StubServer.FILES.get(image.substring(image.lastIndexOf('/') + 1)));

		tap(settings, R.id.invoice);
		InvoiceActivity again = next(settings, InvoiceActivity.class);
		assertTrue(rows(again, R.id.invoicelist).get(0).contains("某某物流有限公司"));
		// Taps the first menu item of the first row. The test waits until that bill is gone from
		// the stub.
		swipeMenu(again, R.id.invoicelist, 0, 0);
		waitFor(() -> !Orders.BILLS.contains(bill));
	}

	@Test
	public void sendOrderCheckFailingAfterTheScreenClosed() {
		loggedIn("13600000009");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("tag", "first")).setup();
		// The order check request is answered with a server error only after its screen has been
		// destroyed. The toast that still shows must be the no-network one.
		assertEquals(screen.get().getString(R.string.nonetwork),
				Ui.failingAfterClosing(screen, R.id.ll_wyfh, "Newversion/logistics_sendorder_check"));
	}

	@Test
	public void transportTypePicker() {
		TransportTypeDialog transport = start(TransportTypeDialog.class);
		pick(transport, R.id.carstype, "整车");
		// Picking 整车 returns result code 2 with id "2" to whoever asked.
		assertEquals(2, shadowOf(transport).getResultCode());
		assertEquals("2", shadowOf(transport).getResultIntent().getStringExtra("id"));
	}
}
