/*
 * Drives the my-orders screen against a StubServer started fresh for each test. Orders are placed
 * directly through Accounts.call with a signed-in account. MyOrderListActivity is then built and
 * the cancel or pay view of its first row is clicked. Rows are read from the adapter beneath any
 * header wrapper, and checks on the list or the store poll through TestServer.waitFor because they
 * change after the click returns. The account and orderNo fields are set before the screen opens
 * and are read by the later lambdas.
 */
package com.valsavia.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: an open venue order listed, cancelled (what the balance paid comes back), paid later; an open coach order paid later. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
	/**
	 * Started anew in setUp; its store is read directly to see order status.
	 */
	private StubServer server;
	/**
	 * The account as Accounts.create returns it. Its balance is read after server actions, and its
	 * tokenkey is changed to make the server refuse a page.
	 */
	private JSONObject account;
	/**
	 * The number returned by the submit call; the cancel test polls the venueorders table with it.
	 */
	private String orderNo;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	/** A two-hour booking of 120 of which the balance paid 50, the rest left open. */
	private void openOrder(String mobile) throws Exception {
		account = Accounts.create(server, mobile, "secret", 50);
		Accounts.signIn(account);
		// paytype 3 with isusebalance 1 and one site from 08:00 to 10:00 submits the order. The
		// orderno in the answer is kept so later checks can find the order in the store.
		orderNo = Accounts.call(server, "r", "venuesordersubmitnew", "iuserid", account.getString("iuserid"),
				"tokenkey", account.getString("tokenkey"), "ivenuesid", "501", "ddate", "2026-12-21", "paytype", "3",
				"isusebalance", "1", "smsmobile", mobile,
				"data", "[{\"ssitetype\":\"0\",\"stimefrom\":\"08:00\",\"stimeto\":\"10:00\",\"isiteqty\":\"1\"}]").getString("orderno");
	}

	/** As the user centre opens it. */
	private MyOrderListActivity openMyOrders() {
		// setup() drives the activity through create, start and resume, so the list begins loading
		// before this returns.
		return Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
	}

	/**
	 * Unwraps a HeaderViewListAdapter so counts and positions leave out header and footer rows.
	 * Returns null while the list has no adapter yet.
	 */
	private static ListAdapter rows(MyOrderListActivity screen) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_my_order)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private View firstRow(MyOrderListActivity screen) throws Exception {
		// Waits for exactly one row, so the helper also fails when the account holds other orders.
		TestServer.waitFor(() -> rows(screen) != null && rows(screen).getCount() == 1);
		return rows(screen).getView(0, null, null);
	}

	@Test
	public void cancellingAnOpenOrderGivesBackWhatTheBalancePaid() throws Exception {
		openOrder("13900000041");
		// The 50 on the account was spent on the order, so nothing is left before cancelling.
		assertEquals(0.0, account.getDoubleValue("balance"), 0.001);
		MyOrderListActivity screen = openMyOrders();
		firstRow(screen).findViewById(R.id.tv_cancel_my_order).performClick();
		// The cancel click only opens a dialog; the cancel goes through once the latest dialog's
		// confirm view is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// Status 2 in the store marks the order cancelled. The balance is checked only after this,
		// because the refund comes with the cancel.
		TestServer.waitFor(() -> "2".equals(server.store.get("venueorders", "orderno", orderNo).getString("status")));

		assertEquals(50.0, account.getDoubleValue("balance"), 0.001);
		// The cancelled order drops out of the list, leaving no rows.
		TestServer.waitFor(() -> rows(screen).getCount() == 0);
	}

	@Test
	public void payingAnOpenOrderLaterOpensThePayStepWithIt() throws Exception {
		openOrder("13900000042");
		MyOrderListActivity screen = openMyOrders();
		firstRow(screen).findViewById(R.id.tv_pay_my_order).performClick();
		// The pay step starts after the click, so the intent is peeked until present;
		// getNextStartedActivity below then takes it.
		TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

		assertEquals(PayVenueActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The list leaves the open order for PayVenueActivity in the app preferences. vipNo must
		// be written as empty: the default of "-" would show it was never set.
		assertEquals(orderNo, app.getPreferences().getString("VenueOrderNo", ""));
		assertEquals("501", app.getPreferences().getString("VenueId", ""));
		assertEquals("", app.getPreferences().getString("vipNo", "-"));
	}

	@Test
	public void payingAnOpenCoachOrderLaterPaysItsHours() throws Exception {
		// Two one-hour coach slots at 100 each, submitted with ispaybybalance 0, so the balance of
		// 200 stays whole and the order stays open.
		account = Accounts.create(server, "13900000043", "secret", 200);
		Accounts.signIn(account);
		orderNo = Accounts.call(server, "r", "coachbooksubmit", "iuserid", account.getString("iuserid"),
				"tokenkey", account.getString("tokenkey"), "icoachid", "701", "booktype", "0", "paytype", "3", "ispaybybalance", "0",
				"ihours", "[{\"date\":\"2026-12-22\",\"time\":\"09:00-10:00\",\"price\":\"100\"},"
						+ "{\"date\":\"2026-12-22\",\"time\":\"10:00-11:00\",\"price\":\"100\"}]").getString("orderno");
		MyOrderListActivity screen = openMyOrders();
		firstRow(screen).findViewById(R.id.tv_pay_my_order).performClick();
		TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayActivity2.class.getName(), pay.getComponent().getClassName());
		// The intent the list started is fed into a real PayActivity2, so the pay step gets the
		// same extras.
		PayActivity2 confirm = Robolectric.buildActivity(PayActivity2.class, pay).setup().get();
		TextView balance = (TextView) confirm.findViewById(R.id.balance_value_textview);
		// Waits for the fetched balance of 200 to show before ticking pay from balance.
		TestServer.waitFor(() -> balance.getText().toString().startsWith("200"));
		((CheckBox) confirm.findViewById(R.id.isBalancePayCheckBox)).setChecked(true);
		confirm.findViewById(R.id.confirm_btn).performClick();
		// The stored order object is fetched once and then polled; bpaysuccess 1 marks it paid.
		JSONObject order = server.store.get("coachorders", "orderno", orderNo);
		TestServer.waitFor(() -> "1".equals(order.getString("bpaysuccess")));
		// Paying later must not add a second coach order, and the second hour must still be the
		// second item.
		assertEquals(1, server.store.find("coachorders", o -> true).size());
		assertEquals("10:00-11:00", order.getJSONArray("items").getJSONObject(1).getString("time"));
		// The two hours at 100 each use up the whole 200.
		assertEquals(0.0, account.getDoubleValue("balance"), 0.001);
	}

	@Test
	public void aPullUpThatFailsSkipsNoPageOfOrders() throws Exception {
		account = Accounts.create(server, "13900000044", "secret", 0);
		Accounts.signIn(account);
		// Nine train orders give one more than the first page of eight rows, so the second page
		// holds a single order.
		for (int i = 0; i < 9; i++)
			Accounts.call(server, "r", "trainordersubmit", "iuserid", account.getString("iuserid"),
					"tokenkey", account.getString("tokenkey"), "iid", "9" + i, "price", "10", "paytype", "0");
		MyOrderListActivity screen = openMyOrders();
		TestServer.waitFor(() -> rows(screen) != null && rows(screen).getCount() == 8);

		String token = account.getString("tokenkey");
		// An unknown token makes the server refuse the next page, which the screen reports with
		// the 未登录 toast.
		account.put("tokenkey", "expired");
		screen.allOrderFragment.onPullUpToRefresh(null);
		TestServer.waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
		AppContext.activityClass = null; // kept for the login that 未登录 opened; no login follows here
		account.put("tokenkey", token);
		// With the token restored, the retried pull-up must ask for the page that failed, not the
		// page after it.
		screen.allOrderFragment.onPullUpToRefresh(null);
		// The five-second bound ends the wait even if the count never changes, so the assertion
		// below reports the count.
		long until = System.currentTimeMillis() + 5000;
		TestServer.waitFor(() -> rows(screen).getCount() != 8 || System.currentTimeMillis() > until);

		// 8 from the first page plus 1 from the second.
		assertEquals(9, rows(screen).getCount());
	}
}
