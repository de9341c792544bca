/*
 * Drives each life-helper tool through its screens as a user would, then checks the values on the
 * result screen. A tool is opened from the helper tab or started directly, its inputs are chosen
 * on picker screens whose results are handed back, and search is tapped. Result screens start
 * asynchronously, so each test polls with waitFor until an activity is queued before taking it
 * with next. The train and lottery tests also check a failure path, where a toast appears and no
 * new screen opens. fromHelperTab and pickCity hold the steps that several tests share.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.pick;
import static com.example.softtrans.Ui.pickDate;
import static com.example.softtrans.Ui.returnResult;
import static com.example.softtrans.Ui.rows;
import static com.example.softtrans.Ui.start;
import static com.example.softtrans.Ui.tap;
import static com.example.softtrans.Ui.text;
import static com.example.softtrans.Ui.toast;
import static com.example.softtrans.Ui.type;
import static com.example.softtrans.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.softtrans.fragment.ZSFragment;
import com.example.softtrans.ui.CPActivity;
import com.example.softtrans.ui.CPJGActivity;
import com.example.softtrans.ui.CPTypeActivity;
import com.example.softtrans.ui.CarBZHelperActivity;
import com.example.softtrans.ui.CarCityActivity;
import com.example.softtrans.ui.CarHelperActivity;
import com.example.softtrans.ui.CartypeHelperActivity;
import com.example.softtrans.ui.CityHelperActivity;
import com.example.softtrans.ui.ESActivity;
import com.example.softtrans.ui.ESJGActivity;
import com.example.softtrans.ui.HBActivity;
import com.example.softtrans.ui.JPActivity;
import com.example.softtrans.ui.JPCityActivity;
import com.example.softtrans.ui.JPJGActivity;
import com.example.softtrans.ui.LCActivity;
import com.example.softtrans.ui.LCSKActivity;
import com.example.softtrans.ui.RegionHelperActivity;
import com.example.softtrans.ui.TQActivity;
import com.example.softtrans.ui.TQJGActivity;
import com.example.softtrans.ui.WZActivity;
import com.example.softtrans.ui.WZCarActivity;
import com.example.softtrans.ui.WZJGActivity;
import com.example.softtrans.ui.YJActivity;
import com.example.softtrans.ui.YJJGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** The life-helper tools against the stand-in's data files. */
@RunWith(AppRunner.class)
public class LifeHelperTest {

	/** Opens one of ZSFragment's four tools. */
	static <T extends Activity> T fromHelperTab(int link, Class<T> tool) {
		// Each call hosts a new ZSFragment, so one tool's taps never leave state behind for
		// another.
		Activity tab = Ui.host(new ZSFragment());
		tap(tab, link);
		// next takes the screen this tap started, typed as the requested tool, so a link that
		// opens the wrong screen fails at this line.
		return next(tab, tool);
	}

	/** Picks a city in CarCityActivity and hands it back. */
	static void pickCity(Activity from, int picker, String city) {
		tap(from, picker);
		CarCityActivity cities = next(from, CarCityActivity.class);
		// The city is found by its row text, so the helper works for any city the list shows.
		pick(cities, R.id.regionlist, city);
		// Without handing the result back, the caller's city field stays empty and its search has
		// nothing to query.
		returnResult(cities, from);
	}

	@Test
	public void violationsOfAPlateInTheChosenCity() {
		Activity tab = Ui.host(new ZSFragment());
		tap(tab, R.id.weizhang);
		// The intent is taken here so the test can build WZActivity through a controller; the
		// controller is needed later to pause and resume the screen.
		Intent toWz = shadowOf(tab).getNextStartedActivity();
		ActivityController<WZActivity> controller = Robolectric.buildActivity(WZActivity.class, toWz).setup();
		WZActivity wz = controller.get();

		tap(wz, R.id.supportcity);
		CityHelperActivity provinces = next(wz, CityHelperActivity.class);
		pick(provinces, R.id.regionlist, "北京");
		RegionHelperActivity cities = next(provinces, RegionHelperActivity.class);
		pick(cities, R.id.regionlist, "北京");
		// Picking in the second list finishes both list screens instead of returning a result, so
		// the choice reaches wz by another route.
		assertTrue(cities.isFinishing() && provinces.isFinishing());
		// The city assertion below only holds once wz has come back to the front, which this pause
		// and resume simulates.
		controller.pause().resume();
		assertEquals("北京", text(wz, R.id.supportcity));
		// This is the hint shown once this city is chosen, and six digits are typed below to match
		// it.
		assertEquals("需要车架号后6位", ((TextView) wz.findViewById(R.id.classno)).getHint().toString());

		tap(wz, R.id.cartype);
		WZCarActivity plates = next(wz, WZCarActivity.class);
		pick(plates, R.id.regionlist, "小型汽车");
		returnResult(plates, wz);
		type(wz, R.id.hphm, "京A12345");
		type(wz, R.id.classno, "123456");
		tap(wz, R.id.search);
		// Peeking leaves the started intent queued, so next can still take it.
		waitFor(() -> shadowOf(wz).peekNextStartedActivity() != null);
		WZJGActivity result = next(wz, WZJGActivity.class);
		assertEquals("200", text(result, R.id.money));
		assertEquals("6", text(result, R.id.fen));
		assertEquals("长安街与西单北大街路口", text(result, R.id.area));
	}

	@Test
	public void oilPricesOfACity() {
		YJActivity yj = fromHelperTab(R.id.youjia, YJActivity.class);
		pickCity(yj, R.id.yjcity, "成都");
		tap(yj, R.id.search);
		waitFor(() -> shadowOf(yj).peekNextStartedActivity() != null);
		YJJGActivity prices = next(yj, YJJGActivity.class);
		assertEquals("7.81", text(prices, R.id.b92));
		assertEquals("7.42", text(prices, R.id.b0));
		assertEquals("成都油价", text(prices, R.id.head));
	}

	@Test
	public void weatherOfACity() {
		TQActivity tq = fromHelperTab(R.id.tianqi, TQActivity.class);
		pickCity(tq, R.id.tqcity, "上海");
		tap(tq, R.id.search);
		waitFor(() -> shadowOf(tq).peekNextStartedActivity() != null);
		TQJGActivity weather = next(tq, TQJGActivity.class);
		assertEquals("9°", text(weather, R.id.temp));
		assertEquals("小雨", text(weather, R.id.weather1));
		assertEquals("多云", text(weather, R.id.weather3));
		assertTrue(text(weather, R.id.head).startsWith("上海  "));
	}

	@Test
	public void flightsBetweenTwoAirportsOnADay() {
		JPActivity jp = fromHelperTab(R.id.hangban, JPActivity.class);
		tap(jp, R.id.fromcity);
		JPCityActivity from = next(jp, JPCityActivity.class);
		pick(from, R.id.regionlist, "PEK");
		returnResult(from, jp);
		tap(jp, R.id.tocity);
		JPCityActivity to = next(jp, JPCityActivity.class);
		pick(to, R.id.regionlist, "SHA");
		returnResult(to, jp);
		tap(jp, R.id.jptime);
		// A fixed weekday keeps the flight list from depending on the day the tests run.
		LocalDate monday = LocalDate.of(2027, 1, 4);
		pickDate(monday.getYear(), monday.getMonthValue(), monday.getDayOfMonth());
		tap(jp, R.id.search);
		waitFor(() -> shadowOf(jp).peekNextStartedActivity() != null);
		JPJGActivity flights = next(jp, JPJGActivity.class);
		assertEquals("北京首都-上海虹桥", text(flights, R.id.head));
		List<String> rows = rows(flights, R.id.jplist);
		// Exactly two flights come back for this route and day, and the second row is the one
		// checked.
		assertEquals(2, rows.size());
		assertTrue(rows.get(1).contains("东方航空 MU5102"));
	}

	@Test
	public void stationsOfATrain() {
		LCActivity lc = start(LCActivity.class);
		type(lc, R.id.checino, "K9999");
		tap(lc, R.id.search);
		// An unknown train number only produces a toast, so the same screen is reused for the next
		// number.
		assertEquals("查询失败", toast());

		type(lc, R.id.checino, "G1");
		tap(lc, R.id.search);
		waitFor(() -> shadowOf(lc).peekNextStartedActivity() != null);
		LCSKActivity train = next(lc, LCSKActivity.class);
		assertEquals("北京南", text(train, R.id.start_station));
		assertEquals("1318", text(train, R.id.run_distance));
		assertTrue(rows(train, R.id.list).get(1).contains("南京南"));
	}

	@Test
	public void lotteryDrawOfADay() {
		CPActivity cp = start(CPActivity.class);
		tap(cp, R.id.cptype);
		CPTypeActivity types = next(cp, CPTypeActivity.class);
		pick(types, R.id.regionlist, "双色球");
		returnResult(types, cp);
		tap(cp, R.id.kjtime);
		// No draw is held on this day, so search shows a toast and stays on the screen; the next
		// day does have one.
		pickDate(2026, 12, 15);
		tap(cp, R.id.search);
		assertEquals("该日期没有开奖", toast());

		tap(cp, R.id.kjtime);
		pickDate(2026, 12, 16);
		tap(cp, R.id.search);
		waitFor(() -> shadowOf(cp).peekNextStartedActivity() != null);
		CPJGActivity draw = next(cp, CPJGActivity.class);
		// The drawn numbers are joined by spaces, with the last one set after a plus sign.
		assertEquals("01 09 14 22 27 33 + 12", text(draw, R.id.lottery_nums));
		assertEquals("2026145", text(draw, R.id.lottery_no));
	}

	@Test
	public void exchangeRates() {
		HBActivity hb = start(HBActivity.class);
		// The rate list fills when the screen starts, with no search step.
		List<String> rows = rows(hb, R.id.hblist);
		assertEquals(5, rows.size());
		assertTrue(rows.get(0).contains("美元") && rows.get(0).contains("709.52"));
	}

	@Test
	public void valueOfAUsedCar() {
		ActivityController<ESActivity> controller = Robolectric.buildActivity(ESActivity.class).setup();
		ESActivity es = controller.get();
		tap(es, R.id.cartype);
		CarHelperActivity brands = next(es, CarHelperActivity.class);
		pick(brands, R.id.regionlist, "大众");
		CarBZHelperActivity series = next(brands, CarBZHelperActivity.class);
		pick(series, R.id.regionlist, "朗逸");
		CartypeHelperActivity models = next(series, CartypeHelperActivity.class);
		pick(models, R.id.regionlist, "2022款 1.5L 自动舒适版");
		// As with the region pickers, the third pick closes all three chooser screens, and the
		// model reaches es only after resuming.
		assertTrue(brands.isFinishing() && series.isFinishing() && models.isFinishing());
		controller.pause().resume();
		assertEquals("2022款 1.5L 自动舒适版", text(es, R.id.cartype));

		pickCity(es, R.id.carcity, "北京");
		tap(es, R.id.cartime);
		pickDate(2022, 6, 1);
		// The mileage is typed as a plain number.
		type(es, R.id.mile, "4");
		tap(es, R.id.search);
		waitFor(() -> shadowOf(es).peekNextStartedActivity() != null);
		ESJGActivity value = next(es, ESJGActivity.class);
		assertEquals("大众 朗逸 2022款 1.5L 自动舒适版", text(value, R.id.title));
		assertEquals("12.79", text(value, R.id.price));
		double eval = Double.parseDouble(text(value, R.id.eval_price));
		// The estimate must be above a tenth of the new price, 12.79 / 10 = 1.279, and below 12.79
		// × 0.85 × 0.9 ≈ 9.78.
		assertTrue(eval > 1.279 && eval < 12.79 * 0.85 * 0.9);
	}
}
