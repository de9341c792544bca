/*
 * Drives the account, withdrawal and coin-wallet screens under Robolectric against the stub
 * server, seeding state by writing straight into the logged-in user's map and the stub Wallet
 * lists, then checking the screens and those same maps. account() and coinWallet() open a screen
 * and wait for its first figures, so every test starts from loaded totals; paidTopUp credits money
 * without going through the recharge screen. Each test logs in its own phone number. Several tests
 * set an order's "open" flag to false before they end, because later market screens read the same
 * Wallet.MARKET list.
 */
package com.example.softtrans;

import static com.example.softtrans.Ui.loggedIn;
import static com.example.softtrans.Ui.next;
import static com.example.softtrans.Ui.pick;
import static com.example.softtrans.Ui.returnResult;
import static com.example.softtrans.Ui.rows;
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

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.softtrans.dialog.FrbCancelDialog;
import com.example.softtrans.dialog.FrbToMoneyDialog;
import com.example.softtrans.ui.AccountActivity;
import com.example.softtrans.ui.BankActivity;
import com.example.softtrans.ui.BankWithdrawalActivity;
import com.example.softtrans.ui.FrebBuyActivity;
import com.example.softtrans.ui.FrebGiveActivity;
import com.example.softtrans.ui.FrebRecodeActivity;
import com.example.softtrans.ui.FrebSaleActivity;
import com.example.softtrans.ui.Fredcurrency;
import com.example.softtrans.ui.MyAccountActivity;
import com.example.softtrans.ui.MyFrebActivity;
import com.example.softtrans.ui.RechargeActivity;
import com.example.softtrans.ui.WithdrawalActivity;
import com.example.softtrans.ui.WithdrawalTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Wallet;

/** The account, withdrawals and the gold-coin wallet and market. */
@RunWith(AppRunner.class)
public class WalletTest {

	/** What the payment gateway would report for a paid top-up: only tests pay. */
	static void paidTopUp(Map<String, Object> user, String money) {
		// The order carries the same uid and paid fields the recharge test reads back from TOPUPS,
		// but is already marked paid.
		Map<String, Object> order = new HashMap<>();
		order.put("uid", user.get("userid"));
		order.put("money", money);
		order.put("paid", true);
		Wallet.TOPUPS.add(order);
		// Crediting through Wallet.book puts the money in the user's "account" field; the
		// statement test later finds this entry as "+100.00".
		Wallet.book(user, "account", new BigDecimal(money), "1", "充值");
	}

	static MyAccountActivity account() {
		MyAccountActivity account = start(MyAccountActivity.class);
		// The balance text is empty until the stub's reply arrives, so callers never read a blank
		// field.
		waitFor(() -> !text(account, R.id.account).isEmpty());
		return account;
	}

	/** MyFrebActivity once its totals have come, entered as MyAccountActivity enters it. */
	static MyFrebActivity coinWallet() {
		MyAccountActivity account = account();
		// Enters by tapping, as a user would, so next() receives the intent the account screen
		// actually launched.
		tap(account, R.id.rl_myfrb);
		MyFrebActivity wallet = next(account, MyFrebActivity.class);
		waitFor(() -> !text(wallet, R.id.myfrb).isEmpty());
		return wallet;
	}

	@Test
	public void accountShowsTheBalanceAndTheStatementByType() {
		Map<String, Object> user = loggedIn("13900000001");
		paidTopUp(user, "100");
		user.put("freeze_account", "20.50");
		MyAccountActivity account = account();
		// 100 booked plus 20.50 frozen gives the 120.50 shown, so this field is the sum of both
		// amounts.
		assertEquals("120.50", text(account, R.id.account));

		tap(account, R.id.rl_account);
		// The statement opens only after a reply, so next() waits until the intent has been
		// queued.
		waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
		AccountActivity statement = next(account, AccountActivity.class);
		assertTrue(rows(statement, R.id.accountlist).get(0).contains("+100.00"));
		((Spinner) statement.findViewById(R.id.type_sp)).setSelection(2);
		// Selection 2 is a type with no entries for this user, who has only the top-up, so the
		// screen toasts and empties the list.
		assertEquals("暂无数据", toast());
		assertEquals(0, ((ListView) statement.findViewById(R.id.accountlist)).getAdapter().getCount());
	}

	@Test
	public void rechargeMakesAnUnpaidOrder() {
		Map<String, Object> user = loggedIn("13900000002");
		MyAccountActivity account = account();
		tap(account, R.id.rl_recharge);
		RechargeActivity recharge = next(account, RechargeActivity.class);
		type(recharge, R.id.money, "50");
		tap(recharge, R.id.commit);
		waitFor(() -> text(recharge, R.id.result).contains("订单号"));
		// The newest TOPUPS entry is the order this screen just made.
		Map<String, Object> order = Wallet.TOPUPS.get(Wallet.TOPUPS.size() - 1);
		assertEquals(user.get("userid"), order.get("uid"));
		assertEquals(false, order.get("paid"));
		assertTrue(text(recharge, R.id.result).contains((String) order.get("order_no")));
		// Nothing is credited until an order is paid, so the balance stays at zero.
		assertEquals("0.00", user.get("account"));
	}

	@Test
	public void withdrawToABankCard() {
		Map<String, Object> user = loggedIn("13900000003");
		// Certification and real name are set directly on the user; the form shows the real name
		// in khname.
		user.put("is_certificate", "1");
		user.put("realname", "张三");
		paidTopUp(user, "100");
		MyAccountActivity account = account();
		tap(account, R.id.rl_withdrawal);
		WithdrawalTypeActivity chooser = next(account, WithdrawalTypeActivity.class);
		// In this test, rl_alipay leads to WithdrawalActivity, where the bank details are then
		// entered.
		tap(chooser, R.id.rl_alipay);
		WithdrawalActivity withdraw = next(chooser, WithdrawalActivity.class);
		assertEquals("张三", text(withdraw, R.id.khname));
		tap(withdraw, R.id.bankname);
		BankActivity banks = next(withdraw, BankActivity.class);
		pick(banks, R.id.banklist, "中国工商银行");
		returnResult(banks, withdraw);
		// A lone "." is not accepted as an amount and is refused before any code is sent.
		type(withdraw, R.id.txmoney, ".");
		tap(withdraw, R.id.getcode);
		assertEquals("请输入提现金额", toast());
		type(withdraw, R.id.txmoney, "30");
		type(withdraw, R.id.bankno, "6222020000000001");
		type(withdraw, R.id.bankzname, "北京西单支行");
		tap(withdraw, R.id.getcode);
		assertEquals("验证码已发送", toast());
		// The stub exposes the code it issued for this user, in place of an SMS.
		type(withdraw, R.id.txcode, Wallet.withdrawalCode((String) user.get("userid")));
		tap(withdraw, R.id.commit);
		waitFor(withdraw::isFinishing);
		// 100 minus 30 leaves 70 available, and the 30 moves to the frozen amount until the
		// withdrawal is settled.
		assertEquals("70.00", user.get("account"));
		assertEquals("30.00", user.get("freeze_account"));
		// The picked 中国工商银行 is recorded as ICBC, followed by the branch and card number typed
		// above.
		assertTrue(Wallet.WITHDRAWALS.get(Wallet.WITHDRAWALS.size() - 1).get("to").toString()
				.contains("ICBC 北京西单支行 6222020000000001"));
	}

	@Test
	public void bankWithdrawalAsksForItsCode() {
		Map<String, Object> user = loggedIn("13900000004");
		user.put("is_certificate", "1");
		paidTopUp(user, "80");
		MyAccountActivity account = account();
		tap(account, R.id.rl_withdrawal);
		WithdrawalTypeActivity chooser = next(account, WithdrawalTypeActivity.class);
		tap(chooser, R.id.rl_bank);
		BankWithdrawalActivity withdraw = next(chooser, BankWithdrawalActivity.class);
		type(withdraw, R.id.txmoney, ".");
		tap(withdraw, R.id.getcode);
		assertEquals("请输入提现金额", toast());
		type(withdraw, R.id.txmoney, "90");
		tap(withdraw, R.id.getcode);
		// 90 is more than the 80 topped up; the next try with exactly 80 passes.
		assertEquals("可提现金额不足", toast());
		type(withdraw, R.id.txmoney, "80");
		tap(withdraw, R.id.getcode);
		assertEquals("验证码已发送", toast());
		// Once the code is sent, the button turns into a countdown.
		assertTrue(text(withdraw, R.id.getcode).startsWith("剩余"));

		tap(withdraw, R.id.bankname);
		BankActivity banks = next(withdraw, BankActivity.class);
		pick(banks, R.id.banklist, "中国银行");
		returnResult(banks, withdraw);
		type(withdraw, R.id.bankno, "6216610000000002");
		type(withdraw, R.id.bankzname, "上海分行");
		String code = Wallet.withdrawalCode((String) user.get("userid"));
		// Types a code certain to differ from the real one: "000001" if the real code is "000000",
		// otherwise "000000".
		type(withdraw, R.id.txcode, code.equals("000000") ? "000001" : "000000");
		tap(withdraw, R.id.commit);
		assertEquals("验证码错误", toast());
		type(withdraw, R.id.txcode, code);
		tap(withdraw, R.id.commit);
		// A successful withdrawal closes both the form and the type chooser.
		waitFor(() -> withdraw.isFinishing() && chooser.isFinishing());
		assertEquals("0.00", user.get("account"));
	}

	@Test
	public void coinWalletShowsTotalAndAvailableCoins() {
		Map<String, Object> user = loggedIn("13900000005");
		user.put("frbnumber", "15");
		Map<String, Object> order = new HashMap<>(Map.of("id", "s1", "type", "0", "uid", user.get("userid"),
				"price", "0.50", "number", "5", "date", "0", "open", true));
		Wallet.MARKET.add(order);
		MyFrebActivity wallet = coinWallet();
		// 15 coins on hand plus 5 held in the user's own open sell order give a total of 20, while
		// myfrb shows only the 15 available.
		assertEquals("20", text(wallet, R.id.price));
		assertEquals("15", text(wallet, R.id.myfrb));
		pick(wallet, R.id.gridview, "转赠");
		FrebGiveActivity give = next(wallet, FrebGiveActivity.class);
		assertEquals("15", text(give, R.id.myfrb));
		// Closes the seeded order so later market screens don't list it.
		order.put("open", false);
	}

	@Test
	public void buyOrderThenCashOut() {
		Map<String, Object> user = loggedIn("13900000006");
		paidTopUp(user, "10");
		user.put("frbnumber", "8");
		MyFrebActivity wallet = coinWallet();
		pick(wallet, R.id.gridview, "买入");
		FrebBuyActivity buy = next(wallet, FrebBuyActivity.class);
		type(buy, R.id.edittext, "10");
		type(buy, R.id.danjia, ".");
		// A price of "." counts as zero, so the preview shows 0.00.
		assertEquals("0.00", text(buy, R.id.yupay));
		type(buy, R.id.danjia, "0.6");
		// 10 coins at 0.6 each come to 6.00.
		assertEquals("6.00", text(buy, R.id.yupay));
		tap(buy, R.id.ok);
		waitFor(buy::isFinishing);
		assertEquals("4.00", user.get("account"));
		// The 6.00 for the buy order moves from the 10 available to the frozen amount, leaving
		// 4.00.
		assertEquals("6.00", user.get("freeze_account"));

		pick(wallet, R.id.gridview, "变现");
		FrebBuyActivity cash = next(wallet, FrebBuyActivity.class);
		type(cash, R.id.edittext, "9");
		tap(cash, R.id.ok);
		// 9 is more than the 8 coins held.
		assertEquals("可用福瑞币不足", toast());
		type(cash, R.id.edittext, "4");
		// 4 coins at the cash-out price of 0.50 each come to 2.00, the same rate the dialog then
		// shows.
		assertEquals("2.00", text(cash, R.id.yupay));
		tap(cash, R.id.ok);
		waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
		FrbToMoneyDialog confirm = next(cash, FrbToMoneyDialog.class);
		assertTrue(text(confirm, R.id.tomoneyinfo).contains("0.50元/个"));
		tap(confirm, R.id.ok_btn);
		waitFor(() -> confirm.isFinishing() && cash.isFinishing());
		assertEquals("4", user.get("frbnumber"));
		// Coins drop from 8 to 4 and the 2.00 is added to the 4.00 left after the buy order.
		assertEquals("6.00", user.get("account"));
	}

	@Test
	public void sellOrderHoldsTheCoins() {
		Map<String, Object> user = loggedIn("13900000007");
		user.put("frbnumber", "12");
		MyFrebActivity wallet = coinWallet();
		pick(wallet, R.id.gridview, "卖出");
		FrebSaleActivity sale = next(wallet, FrebSaleActivity.class);
		type(sale, R.id.edittext, "5");
		type(sale, R.id.danjia, ".");
		assertEquals("0.00", text(sale, R.id.yupay));
		type(sale, R.id.danjia, "0.8");
		// 5 coins at 0.8 each come to 4.00.
		assertEquals("4.00", text(sale, R.id.yupay));
		tap(sale, R.id.ok);
		waitFor(sale::isFinishing);
		// The 5 coins leave the 12 on hand and are held by the new order, which has the same type
		// "0" as the sell order seeded in the coin-wallet test.
		assertEquals("7", user.get("frbnumber"));
		Map<String, Object> order = Wallet.MARKET.get(Wallet.MARKET.size() - 1);
		assertEquals(user.get("userid"), order.get("uid"));
		assertEquals("0", order.get("type"));
		assertEquals("5", order.get("number"));
		order.put("open", false);
	}

	@Test
	public void giveCoinsToAnotherMember() {
		// The friend is registered first; the screens below run as the later login, whose coins
		// are given away.
		Map<String, Object> friend = Ui.loggedIn("13900000018");
		Map<String, Object> user = loggedIn("13900000008");
		user.put("frbnumber", "10");
		MyFrebActivity wallet = coinWallet();
		pick(wallet, R.id.gridview, "转赠");
		FrebGiveActivity give = next(wallet, FrebGiveActivity.class);
		type(give, R.id.frbnum, "4");
		// The gift is valued at 0.50 a coin: 4 coins come to 2.00.
		assertEquals("2.00", text(give, R.id.zzjz));
		type(give, R.id.frbtel, "13900000018");
		type(give, R.id.frbtele, "13900000019");
		tap(give, R.id.ok);
		// The phone number and its confirmation must match before anything is sent.
		assertEquals("手机号码不一致", toast());
		type(give, R.id.frbtele, "13900000018");
		tap(give, R.id.ok);
		waitFor(give::isFinishing);
		assertEquals("6", user.get("frbnumber"));
		assertEquals("4", friend.get("frbnumber"));

		tap(wallet, R.id.frbrecode);
		FrebRecodeActivity records = next(wallet, FrebRecodeActivity.class);
		List<String> rows = rows(records, R.id.fredlist);
		// The newest record comes first and shows the receiver's number and the coins taken.
		assertTrue(rows.get(0).contains("转赠给13900000018") && rows.get(0).contains("-4"));
	}

	@Test
	public void tradeOnTheMarketAndCancelAnOwnOrder() {
		Map<String, Object> seller = loggedIn("13900000009");
		seller.put("frbnumber", "20");
		MyFrebActivity sellerWallet = coinWallet();
		pick(sellerWallet, R.id.gridview, "卖出");
		FrebSaleActivity sale = next(sellerWallet, FrebSaleActivity.class);
		type(sale, R.id.edittext, "10");
		type(sale, R.id.danjia, "0.4");
		tap(sale, R.id.ok);
		waitFor(sale::isFinishing);

		Map<String, Object> buyer = loggedIn("13900000010");
		paidTopUp(buyer, "5");
		MyFrebActivity buyerWallet = coinWallet();
		tap(buyerWallet, R.id.frbhall);
		Fredcurrency market = next(buyerWallet, Fredcurrency.class);
		// Waits for the market's price figure to load before picking a row.
		waitFor(() -> text(market, R.id.price).equals("0.50"));
		// Other sellers' numbers are listed with their last four digits masked.
		pick(market, R.id.fredlist, "1390000****");
		FrebBuyActivity buy = next(market, FrebBuyActivity.class);
		// The buy form is prefilled with the chosen order's price.
		assertEquals("0.40", text(buy, R.id.danjia));
		type(buy, R.id.edittext, "3");
		tap(buy, R.id.ok);
		waitFor(buy::isFinishing);
		assertEquals("3", buyer.get("frbnumber"));
		assertEquals("3.80", buyer.get("account"));
		// 3 coins at 0.40 come to 1.20, taken from the buyer's 5 and paid to the seller.
		assertEquals("1.20", seller.get("account"));

		// Logs back in as the seller so the market lists the seller's own order with its cancel
		// button.
		Ui.login("13900000009", "pw13900000009");
		Fredcurrency own = start(Fredcurrency.class);
		List<String> rows = rows(own, R.id.fredlist);
		// 7 of the 10 offered coins remain after the sale.
		assertTrue(rows.get(0).contains("13900000009") && rows.get(0).contains("7"));
		ListView list = (ListView) own.findViewById(R.id.fredlist);
		// getView builds a row outside the list, so its cancel button can be clicked directly.
		list.getAdapter().getView(0, null, list).findViewById(R.id.frbcancel).performClick();
		FrbCancelDialog confirm = next(own, FrbCancelDialog.class);
		tap(confirm, R.id.ok_btn);
		assertEquals("撤销成功", toast());
		// Cancelling returns the 7 unsold coins: 20 minus 10 plus 7 is 17.
		assertEquals("17", seller.get("frbnumber"));
		assertFalse((Boolean) Wallet.MARKET.get(Wallet.MARKET.size() - 1).get("open"));
	}

	@Test
	public void aMarketRowShowsNoOtherSellersPhoto() throws IOException {
		loggedIn("13900000019");
		// The stub server serves these bytes as face.jpg, the file named in the first seller's
		// head_photo URL; the second seller has no photo.
		StubServer.FILES.put("face.jpg", Files.readAllBytes(Ui.pictureFile().toPath()));
		for (String[] seller : new String[][] { { "13800000020", "http://www.logistics-service.example/uploads/face.jpg" },
				{ "13700000021", "" } }) {
			Wallet.MARKET.add(new HashMap<>(Map.of("id", "m" + seller[0], "type", "0", "uid", "u" + seller[0],
					"price", "0.50", "number", "5", "date", "1700000000", "logintel", seller[0], "head_photo", seller[1],
					"open", true)));
		}
		Fredcurrency market = start(Fredcurrency.class);
		ListView list = (ListView) market.findViewById(R.id.fredlist);
		// Waits until both seeded sellers' rows are in the adapter.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(Ui.texts(row).contains("1380000****"));
		row.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Gives the row a real size, as the list would, before it is handed to another position.
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		// the row is handed on to the seller without a photo while the photo is on its way
		list.getAdapter().getView(0, row, list);
		assertTrue(Ui.texts(row).contains("1370000****"));
		ImageView face = (ImageView) row.findViewById(R.id.img);
		waitFor(() -> { // the image loader hands its answers on in batches, 100 ms apart
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return face.getDrawable() != null;
		});
		// The reused row must end up with the default titleimg, not the first seller's downloaded
		// face.
		assertEquals(R.drawable.titleimg, shadowOf(face.getDrawable()).getCreatedFromResId());
	}
}
