/*
 * Each test seeds rows into the stub server's store, builds the account screen or a single
 * adapter, and then asserts on the views or on the stored rows. Seeding and signing in come before
 * the activity is set up, because the screen asks the server for its data as it is created.
 * Answers arrive asynchronously, so every check that depends on them goes through
 * TestServer.waitFor, which advances the main looper until the condition holds or 30 s pass.
 * Screens are driven through Accounts.tap and Accounts.type.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.use.account.AddVenceVipAct;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 账户总览: the balance and this month's trades; a club account topped up from the balance. */
@RunWith(RobolectricTestRunner.class)
public class AccountOverviewTest {
	/**
	 * Set in setUp. TestServer.start keeps one server for the run but gives it a new store
	 * whenever the Robolectric application changes, so each test begins from the seed data.
	 */
	private StubServer server;
	/**
	 * Set by signedIn; the tests read its iuserid and tokenkey back for direct server calls and
	 * for building store rows.
	 */
	private JSONObject account;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/**
	 * Stores the account with the given starting balance, then writes the session and prefs a
	 * login would leave, so the screens act as that user.
	 */
	private void signedIn(String mobile, double balance) {
		account = Accounts.create(server, mobile, "secret", balance);
		Accounts.signIn(account);
	}

	@Test
	public void theOverviewShowsTheBalanceTheCardsAndThisMonthsTrades() throws Exception {
		signedIn("13900000061", 0);
		// A 40.00 coupon row that the recharge call below redeems by its number, which is passed
		// as the account field with paytype 4 and price 0.
		JSONObject voucher = new JSONObject();
		voucher.put("scouponsno", "TEST61");
		voucher.put("mmoney", "40.00");
		voucher.put("iusetype", "0");
		server.store.table("coupons").add(voucher);
		Accounts.call(server, "r", "recharge", "iuserid", account.getString("iuserid"), "tokenkey", account.getString("tokenkey"),
				"price", "0", "paytype", "4", "account", "TEST61");
		Accounts.call(server, "r", "customercouponsreg", "iuserid", account.getString("iuserid"), "tokenkey",
				account.getString("tokenkey"), "scouponsno", "YQ100002");

		MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		View overview = screen.overviewFragment.getView();
		TextView total = (TextView) overview.findViewById(R.id.total_textview);
		// The total text becomes 40.00元 only once the recharge is reflected in the loaded
		// overview, so this wait also ensures the trades list has loaded before the assertions
		// below.
		TestServer.waitFor(() -> "40.00元".equals(total.getText().toString()));

		assertEquals("20.00元", ((TextView) overview.findViewById(R.id.tv_redpocket_user_center)).getText().toString());
		ExpandableListView trades = ((PullToRefreshExpandableListView) overview
				.findViewById(R.id.expandablelistview_valsavia_my_account)).getRefreshableView();
		// One month group holding one trade, which is the coupon top-up made above.
		assertEquals(1, trades.getExpandableListAdapter().getGroupCount());
		assertEquals(1, trades.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void aTopUpComesFirstWithItsTypeAsTitleAndItsDateAsTime() throws Exception {
		signedIn("13900000064", 0);
		// A trade dated March 2019 is seeded before the screen opens, so the first load shows
		// exactly one group.
		JSONObject older = new JSONObject();
		older.put("iuserid", account.getString("iuserid"));
		older.put("tradetype", "充值");
		older.put("tradedate", "2019-03-05 10:00:00");
		older.put("trademoney", "+10.00");
		server.store.table("trades").add(older);
		ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
		ExpandableListView trades = ((PullToRefreshExpandableListView) controller.get().overviewFragment.getView()
				.findViewById(R.id.expandablelistview_valsavia_my_account)).getRefreshableView();
		TestServer.waitFor(() -> trades.getExpandableListAdapter().getGroupCount() == 1);

		JSONObject voucher = new JSONObject();
		voucher.put("scouponsno", "TEST64");
		voucher.put("mmoney", "40.00");
		voucher.put("iusetype", "0");
		server.store.table("coupons").add(voucher);
		Accounts.call(server, "r", "recharge", "iuserid", account.getString("iuserid"), "tokenkey", account.getString("tokenkey"),
				"price", "0", "paytype", "4", "account", "TEST64");
		// The flag is set before the pause and resume cycle so that the screen reloads. The wait
		// for a second group then proves the new top-up was fetched.
		MyAccountActivity.sNeedRefresh = true;
		controller.pause().resume();
		TestServer.waitFor(() -> trades.getExpandableListAdapter().getGroupCount() == 2);

		// Group 0 is expected to be the current month (本月), ahead of the older seeded month.
		View month = trades.getExpandableListAdapter().getGroupView(0, true, null, trades);
		assertEquals("本月", ((TextView) month.findViewById(R.id.name_textView)).getText().toString());
		View row = trades.getExpandableListAdapter().getChildView(0, 0, false, null, trades);
		assertEquals("电子券充值", ((TextView) row.findViewById(R.id.tv_title_my_account_valsavia)).getText().toString());
		// Compares against the date the store holds in its first trades row rather than a fixed
		// string.
		assertEquals(server.store.table("trades").get(0).getString("tradedate"),
				((TextView) row.findViewById(R.id.tv_time_my_account_valsavia)).getText().toString());
	}

	/**
	 * Runs without the server: one month key mapped to a single trade, fed straight to the
	 * adapter, checks the row's title and time fields.
	 */
	@Test
	public void aValsaviaTradeRowShowsItsTypeAsTitleAndItsDateAsTime() {
		com.valsavia.use.account.result.TradeBean trade = new com.valsavia.use.account.result.TradeBean();
		trade.tradetype = "电子券充值";
		trade.tradedate = "2019-03-05 10:00:00";
		trade.trademoney = "+40.00";
		java.util.HashMap<String, java.util.List<com.valsavia.use.account.result.TradeBean>> month = new java.util.HashMap<>();
		month.put("本月", java.util.Collections.singletonList(trade));
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListView list = new ExpandableListView(screen);
		View row = new com.valsavia.user.adapter.MyAccountValsaviaAdapter(java.util.Collections.singletonList(month), screen)
				.getChildView(0, 0, true, null, list);

		assertEquals("电子券充值", ((TextView) row.findViewById(R.id.tv_title_my_account_valsavia)).getText().toString());
		assertEquals("2019-03-05 10:00:00", ((TextView) row.findViewById(R.id.tv_time_my_account_valsavia)).getText().toString());
	}

	/**
	 * The pull-to-refresh list can wrap its adapter in a HeaderViewListAdapter, so the wrapped
	 * adapter is unwrapped to count only real rows. Returns null while no adapter is set, which is
	 * why the wait in the club test checks for null first.
	 */
	private static ListAdapter rows(View fragmentView) {
		ListView list = ((PullToRefreshListView) fragmentView.findViewById(R.id.ptrlv_my_account)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void aClubAccountIsToppedUpFromTheBalance() throws Exception {
		// Starts with a balance of 100 so that topping up 30 leaves 70 (100 - 30), as asserted at
		// the end.
		signedIn("13900000062", 100);
		JSONObject club = new JSONObject();
		club.put("iclubid", "9062");
		club.put("sclubno", "9062");
		club.put("sclubname", "周末羽球会");
		server.store.table("clubs").add(club);
		JSONObject member = new JSONObject();
		member.put("iclubid", "9062");
		member.put("icustomerid", account.getString("iuserid"));
		member.put("sclubmembertype", "会员");
		member.put("mbalance", "0.00");
		// The club and its membership row link the signed-in user to one club, giving the club tab
		// exactly one row.
		server.store.table("clubmembers").add(member);

		MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		tap(screen, R.id.radio_list_ballwill_my_account);
		// The club fragment has no view until its tab has been shown, so the test waits for the
		// view before looking for the list.
		TestServer.waitFor(() -> screen.resultFragment.getView() != null);
		View clubs = screen.resultFragment.getView();
		TestServer.waitFor(() -> rows(clubs) != null && rows(clubs).getCount() == 1);
		// A fresh row view is built from the adapter, and its top-up button is clicked; the button
		// should start PayActivity with the club's details.
		rows(clubs).getView(0, null, null).findViewById(R.id.tv_insert_money_ballwill_my_account).performClick();

		Intent topUp = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), topUp.getComponent().getClassName());
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, topUp).setup().get();
		type(pay, R.id.yue_num_edt, "30");
		tap(pay, R.id.yuqye_rechange_btn);
		// The pay screen finishing marks that the server has answered the balance payment.
		TestServer.waitFor(pay::isFinishing);

		// Reads the membership object the test itself added, expecting the server's update to show
		// on that same row.
		assertEquals("30.00", member.getString("mbalance"));
		assertEquals(70.0, account.getDoubleValue("balance"), 0.001);
	}

	@Test
	public void aVenueCardNeedsAPickedVenueAndIsKeptForIt() throws Exception {
		signedIn("13900000063", 0);
		AddVenceVipAct screen = Robolectric.buildActivity(AddVenceVipAct.class).setup().get();
		type(screen, R.id.vence_name_edit, "福田体育公园羽毛球馆");
		type(screen, R.id.name_edit, "V063");
		tap(screen, R.id.confirm_btn);
		// Typing a venue name alone is refused, because no venue has been picked from the search
		// yet.
		assertEquals("请确保你输入的新完整~", ShadowToast.getTextOfLatestToast());

		tap(screen, R.id.vence_name_edit);
		Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Answers the venue search as if venue 501 had been chosen. The card saved next should
		// carry that id together with the typed member number.
		shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
				new Intent().putExtra("SelVenceId", "501").putExtra("SelVenceName", "福田体育公园羽毛球馆"));
		tap(screen, R.id.confirm_btn);
		TestServer.waitFor(() -> "添加成功~~".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject card = server.store.get("venueaccounts", "iuserid", account.getString("iuserid"));
		assertEquals("501", card.getString("ivenuesid"));
		assertEquals("V063", card.getString("smemberno"));
	}
}
