/*
 * Drives club management (BallWillManagerActivity) under Robolectric against TestServer. build
 * puts the club, role, name and firstView into the intent; the tests pass null to land on the
 * member tab, "1" for finance and "2" for details, and check the withdraw part of finance by
 * checking rb_get_ballwill_financial. Clubs, members, cards, cash and events are set up through
 * ClubTesting server calls or written straight into the server's store. What the screens send is
 * read back from that store. Two tests hold the store's lock so that replies come only after the
 * screen is destroyed.
 */
package com.valsavia.club;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: club management, its member, finance and details tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClubManagerTest {

	/**
	 * Builds and runs the screen to resumed; tests that must pause, resume or destroy it later use
	 * build and keep the controller.
	 */
	static BallWillManagerActivity open(String club, String role, String firstView) {
		return build(club, role, firstView).setup().get();
	}

	/**
	 * firstView picks the tab the screen opens on, as the tests use it.
	 */
	static org.robolectric.android.controller.ActivityController<BallWillManagerActivity> build(String club, String role, String firstView) {
		Intent in = new Intent().putExtra("iclubid", club).putExtra("mymembertype", role)
				.putExtra("iclubName", "管理球会").putExtra("firstView", firstView);
		return Robolectric.buildActivity(BallWillManagerActivity.class, in);
	}

	/** The club's president adds a bank card with this account number. */
	static void addCard(String president, String club, String accountNo) throws Exception {
		JSONObject card = new JSONObject();
		// Every field is filled with "x" except the account number, which the withdraw tests look
		// for on the server.
		for (String k : new String[] { "sbankname", "sprovince", "scity", "sbankbranch", "saccountno", "saccountname", "ssmsmobile" })
			card.put(k, k.equals("saccountno") ? accountNo : "x");
		ClubTesting.call(president, "clubaddbankaccount", "iclubid", club, "data", card.toJSONString());
	}

	/** Gives a reply that the server held until the screen was gone two seconds to come in. */
	static void letTheHeldReplyIn() throws Exception {
		// The condition depends on the clock alone, so the wait lasts at least two seconds and
		// lets the held reply arrive and be handled.
		long until = System.currentTimeMillis() + 2000;
		TestServer.waitFor(() -> System.currentTimeMillis() > until);
	}

	/** The member tab lists the members with the club's total balance from the server. */
	@Test
	public void membersTab() throws Exception {
		String club = ClubTesting.createClub("971", "管理球会甲");
		ClubTesting.openToAll(club, "971");
		ClubTesting.join(club, "972");
		ClubTesting.join(club, "973");
		// 30 for one member and 12 for the other give a club total of 42.
		ClubTesting.call("971", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "972", "mtzmoney", "30", "sremark", "");
		ClubTesting.call("971", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "973", "mtzmoney", "12", "sremark", "");
		ClubTesting.login("971");
		BallWillManagerActivity a = open(club, "会长", null);
		TextView total = a.findViewById(R.id.ballwill_balance_textview);
		TestServer.waitFor(() -> total.getText().length() > 0);
		assertEquals("42", total.getText().toString());
	}

	/** A recharge of 10.5 on a member's balance adds 10.5 to the club's total, not the change in whole units (11). */
	@Test
	public void fractionalRechargeAddsItsAmount() throws Exception {
		String club = ClubTesting.createClub("1301", "管理球会己");
		ClubTesting.openToAll(club, "1301");
		ClubTesting.join(club, "1302");
		ClubTesting.join(club, "1303");
		// Two credits of 0.5 make a total of 1.0, shown as "1".
		ClubTesting.call("1301", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "1302", "mtzmoney", "0.5", "sremark", "");
		ClubTesting.call("1301", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "1303", "mtzmoney", "0.5", "sremark", "");
		ClubTesting.login("1301");
		BallWillManagerActivity a = open(club, "会长", null);
		TextView total = a.findViewById(R.id.ballwill_balance_textview);
		TestServer.waitFor(() -> "1".equals(total.getText().toString()));
		android.widget.ExpandableListView list = a.findViewById(R.id.expandablelistview);
		android.widget.ExpandableListAdapter rows = list.getExpandableListAdapter();
		android.view.View row = null;
		// Scans every group's children for member 1302's row and builds that row's view; the money
		// text on it opens the recharge dialog.
		for (int g = 0; g < rows.getGroupCount(); g++)
			for (int c = 0; c < rows.getChildrenCount(g); c++)
				if ("1302".equals(((com.valsavia.beans.ClubMember) rows.getChild(g, c)).icustomerid))
					row = rows.getChildView(g, c, false, null, list);
		row.findViewById(R.id.tv_money_ballwill).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.balance_edt)).setText("10.5");
		dialog.findViewById(R.id.submitBtn).performClick();
		// The dialog closes only once the recharge has been handled.
		TestServer.waitFor(() -> !dialog.isShowing());
		// 0.5 + 0.5 + 10.5 = 11.5, shown in whole units as on opening
		assertEquals("11", total.getText().toString());
	}

	/** On the details tab the join rule goes to the server, a new fee group is added, and the edited name is saved with the server's message. */
	@Test
	public void detailsTab() throws Exception {
		String club = ClubTesting.createClub("981", "管理球会乙");
		// a club is saved with its home venue
		ClubTesting.server().store.get("clubs", "iclubid", club).put("venuesitems", com.alibaba.fastjson.JSON.parseArray("[{\"ivenuesid\":\"501\",\"isnewvenues\":\"0\"}]"));
		ClubTesting.login("981");
		// firstView "2" opens the details tab, whose name field fills once the club is loaded.
		BallWillManagerActivity a = open(club, "会长", "2");
		EditText name = a.findViewById(R.id.edt_name_ballwill_create);
		TestServer.waitFor(() -> "管理球会乙".equals(name.getText().toString()));

		a.findViewById(R.id.rl_restrict_ballwill_manager_details).performClick();
		android.widget.PopupWindow rule = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// all_join_linear in the rule popup sends the rule that the server then reports as
		// iauditmethod "1".
		rule.getContentView().findViewById(R.id.all_join_linear).performClick();
		TestServer.waitFor(() -> "1".equals(ClubTesting.call("981", "clubdetail", "iclubid", club).getString("iauditmethod")));

		a.findViewById(R.id.tv_addmore_charge_type_ballwill_details).performClick();
		android.widget.PopupWindow add = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) add.getContentView().findViewById(R.id.edt_charge_type_ballwill)).setText("学生");
		((EditText) add.getContentView().findViewById(R.id.edt_charge_count_ballwill)).setText("15");
		add.getContentView().findViewById(R.id.tv_sure_charge_type_ballwill).performClick();
		// The added fee group is the club's only price, stored with two decimals as "15.00".
		TestServer.waitFor(() -> ClubTesting.call("981", "clubpricelist", "iclubid", club).getJSONArray("items").size() == 1);
		assertEquals("15.00", ClubTesting.call("981", "clubpricelist", "iclubid", club).getJSONArray("items").getJSONObject(0).getString("mprice"));

		name.setText("管理球会乙二");
		// Saving sends the edited name, and the server's answer is shown as a toast.
		a.findViewById(R.id.tv_edit_ballwill_create).performClick();
		TestServer.waitFor(() -> "管理球会乙二".equals(ClubTesting.call("981", "clubdetail", "iclubid", club).getString("sclubname")));
		TestServer.waitFor(() -> "球会详情已保存".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	/** The withdraw tab lists the club's cards and the club's cash, which unpaid sign-up fees are not. */
	@Test
	public void withdrawTab() throws Exception {
		String club = ClubTesting.createClub("991", "管理球会丙");
		addCard("991", club, "6222000011112222");
		// two members sign up for a fixed fee of 25 and leave it unpaid: nothing to withdraw
		JSONObject event = new JSONObject().fluentPut("iclubid", club).fluentPut("sclubeventsname", "收费活动").fluentPut("ifeetype", "0")
				.fluentPut("mfeeman", "25").fluentPut("allownonmemberjoin", "1").fluentPut("stimefrom", "19:00").fluentPut("stimeto", "21:00")
				.fluentPut("deventsdate", java.time.LocalDate.now().plusDays(1).toString());
		// The event's fee is fixed (ifeetype "0") at 25 per person and it takes non-members too;
		// its id is then read from the store.
		ClubTesting.call("991", "clubeventssubmit", "data", event.toJSONString());
		String eventId = ClubTesting.server().store.find("clubevents", r -> club.equals(r.getString("iclubid"))).get(0).getString("ieventsid");
		ClubTesting.openToAll(club, "991");
		for (String member : new String[] { "992", "993" }) {
			ClubTesting.join(club, member);
			// Each member signs up one man with paytype "2", which leaves the fee unpaid, so the
			// club's cash stays 0.
			ClubTesting.call(member, "clubeventsjoinsubmit", "data", "[{\"iclubeventsid\":\"" + eventId + "\",\"imanqty\":\"1\",\"iwomanqty\":\"0\",\"paytype\":\"2\"}]");
		}
		ClubTesting.login("991");
		BallWillManagerActivity a = open(club, "会长", "1");
		// Checking this radio button switches the finance tab to withdrawal, which loads the
		// club's cards and cash.
		a.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		TestServer.waitFor(() -> a.findViewById(R.id.lv_bankCard_ballwill_finace_get) != null
				&& ((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getAdapter() != null
				&& ((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getAdapter().getCount() == 1);
		TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().length() > 0);
		assertEquals("￥0", ((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().toString());
	}

	/** Leaving the club screen while the withdraw tab's first history page is on its way closes it without a crash. */
	@Test
	public void leavingBeforeTheWithdrawHistoryArrives() throws Exception {
		String club = ClubTesting.createClub("1261", "取现球会丁");
		ClubTesting.login("1261");
		org.robolectric.android.controller.ActivityController<BallWillManagerActivity> c = build(club, "会长", "1").setup();
		// the server holds its replies until the user has left the screen
		synchronized (ClubTesting.server().store) {
			// Switching to withdrawal and destroying the screen both happen inside the lock, so
			// the history request is sent but cannot be answered until the screen is gone.
			c.get().<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
			c.pause().stop().destroy();
		}
		// The test passes if the late reply reaches the destroyed screen without throwing.
		letTheHeldReplyIn();
	}

	/** Leaving the club screen right after confirming a withdrawal closes it without a crash, and the withdrawal is kept. */
	@Test
	public void leavingBeforeTheWithdrawReplyArrives() throws Exception {
		String club = ClubTesting.createClub("1271", "取现球会戊");
		addCard("1271", club, "6222000011117777");
		// A cash row of 500 gives the club money to withdraw.
		ClubTesting.server().store.table("clubcash").add(new JSONObject().fluentPut("iclubid", club).fluentPut("tradetype", "充值")
				.fluentPut("tradedate", "2026-01-01 10:00:00").fluentPut("trademoney", "500.00").fluentPut("remark", ""));
		ClubTesting.login("1271");
		org.robolectric.android.controller.ActivityController<BallWillManagerActivity> c = build(club, "会长", "1").setup();
		BallWillManagerActivity a = c.get();
		a.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		// Waits for the one card and the cash amount, so the submit below has both.
		TestServer.waitFor(() -> a.findViewById(R.id.lv_bankCard_ballwill_finace_get) != null
				&& ((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getCount() == 1
				&& ((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().length() > 0);
		a.<EditText>findViewById(R.id.edt_money_ballwill_finace_get).setText("100");
		a.findViewById(R.id.tv_submit_ballwill_financial_get).performClick();
		// the server holds its reply until the user has left the screen
		synchronized (ClubTesting.server().store) {
			// The confirm sends the withdrawal; the screen is destroyed before the lock lets the
			// server answer.
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
			c.pause().stop().destroy();
		}
		letTheHeldReplyIn();
		// Exactly one payout row exists for the club, so the withdrawal was kept once.
		assertEquals(1, ClubTesting.server().store.find("clubpays", r -> club.equals(r.getString("iclubid"))).size());
	}

	/** What a member moves from the account balance into the club is the club's cash, once: a sign-up paid from it adds nothing. */
	@Test
	public void topUpFromTheBalanceIsClubCash() throws Exception {
		String club = ClubTesting.createClub("1011", "管理球会丁");
		ClubTesting.openToAll(club, "1011");
		ClubTesting.join(club, "1012");
		// The member's account balance is set straight in the server's store to 100.
		ClubTesting.server().store.get("users", "iuserid", "1012").put("balance", 100.0);
		ClubTesting.login("1012");
		com.valsavia.user.MyAccountActivity account = Robolectric.buildActivity(com.valsavia.user.MyAccountActivity.class).setup().get();
		account.findViewById(R.id.radio_list_ballwill_my_account).performClick();
		TestServer.waitFor(() -> account.findViewById(R.id.ptrlv_my_account) != null && ((com.handmark.pulltorefresh.library.PullToRefreshListView)
				account.findViewById(R.id.ptrlv_my_account)).getRefreshableView().getAdapter() != null);
		android.widget.ListView clubs = ((com.handmark.pulltorefresh.library.PullToRefreshListView) account.findViewById(R.id.ptrlv_my_account)).getRefreshableView();
		TestServer.waitFor(() -> clubs.getCount() > clubs.getHeaderViewsCount() + clubs.getFooterViewsCount());
		// The top-up button on the first club row (the first position after the headers) starts
		// PayActivity with that club.
		clubs.getAdapter().getView(clubs.getHeaderViewsCount(), null, clubs).findViewById(R.id.tv_insert_money_ballwill_my_account).performClick();
		Intent topUp = Shadows.shadowOf(account).getNextStartedActivity();
		android.app.Activity pay = Robolectric.buildActivity(com.valsavia.model.pay.PayActivity.class, topUp).setup().get();
		pay.<EditText>findViewById(R.id.yue_num_edt).setText("30");
		// Moves 30 from the account into the club; the pay screen closes when the server has
		// answered.
		pay.findViewById(R.id.yuqye_rechange_btn).performClick();
		TestServer.waitFor(pay::isFinishing);
		JSONObject event = new JSONObject().fluentPut("iclubid", club).fluentPut("sclubeventsname", "收费活动").fluentPut("ifeetype", "0")
				.fluentPut("mfeeman", "25").fluentPut("stimefrom", "19:00").fluentPut("stimeto", "21:00")
				.fluentPut("deventsdate", java.time.LocalDate.now().plusDays(1).toString());
		ClubTesting.call("1011", "clubeventssubmit", "data", event.toJSONString());
		String eventId = ClubTesting.server().store.find("clubevents", r -> club.equals(r.getString("iclubid"))).get(0).getString("ieventsid");
		// ispaybyclubbalance "1" pays the 25 fee from the member's club balance.
		ClubTesting.call("1012", "clubeventsjoinsubmit", "data", "[{\"iclubeventsid\":\"" + eventId
				+ "\",\"imanqty\":\"1\",\"iwomanqty\":\"0\",\"ispaybyclubbalance\":\"1\"}]");

		ClubTesting.login("1011");
		BallWillManagerActivity a = open(club, "会长", "1");
		a.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		TestServer.waitFor(() -> a.findViewById(R.id.tv_hasMoney_ballwill_finace_get) != null
				&& ((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().length() > 0);
		// 30 moved in less 25 paid leaves 5 on the member's club balance.
		assertEquals(5.0, ClubTesting.server().store.find("clubmembers", m -> "1012".equals(m.getString("icustomerid"))).get(0).getDoubleValue("mbalance"), 0.001);
		// The club's cash is the 30 that came in; the 25 paid from it for the sign-up adds
		// nothing.
		assertEquals("￥30", ((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().toString());
	}

	/** A card picked in one club's withdraw tab does not carry over: the next club's withdraw goes to its own only card. */
	@Test
	public void withdrawGoesToThisClubsCard() throws Exception {
		String first = ClubTesting.createClub("1201", "取现球会甲");
		// The same user creates both clubs and is president of each.
		String second = ClubTesting.createClub("1201", "取现球会乙");
		for (String no : new String[] { "6222000011114444", "6222000011115555", "6222000011116666" })
			addCard("1201", no.endsWith("6666") ? second : first, no);
		// Only the second club is given cash (500), so only its withdrawal is made.
		ClubTesting.server().store.table("clubcash").add(new JSONObject().fluentPut("iclubid", second).fluentPut("tradetype", "充值")
				.fluentPut("tradedate", "2026-01-01 10:00:00").fluentPut("trademoney", "500.00").fluentPut("remark", ""));
		ClubTesting.login("1201");
		BallWillManagerActivity a = open(first, "会长", "1");
		a.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		TestServer.waitFor(() -> a.findViewById(R.id.lv_bankCard_ballwill_finace_get) != null
				&& ((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getCount() == 2);
		((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).performItemClick(null, 1, 1);

		// The second club's list holds just its own card, which is where the withdrawal must go
		// whatever was picked on the first club's screen.
		BallWillManagerActivity b = open(second, "会长", "1");
		b.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		TestServer.waitFor(() -> b.findViewById(R.id.lv_bankCard_ballwill_finace_get) != null
				&& ((android.widget.ListView) b.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getCount() == 1);
		b.<EditText>findViewById(R.id.edt_money_ballwill_finace_get).setText("100");
		b.findViewById(R.id.tv_submit_ballwill_financial_get).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
		TestServer.waitFor(() -> !ClubTesting.server().store.find("clubpays", r -> second.equals(r.getString("iclubid"))).isEmpty());
		// The payout row for the second club carries that club's card number.
		assertEquals("6222000011116666", ClubTesting.server().store.find("clubpays", r -> second.equals(r.getString("iclubid"))).get(0).getString("saccountno"));
	}

	/** Confirming a withdrawal while the club has no bank card tells so and leaves submit usable. */
	@Test
	public void withdrawWithoutCardKeepsSubmit() throws Exception {
		String club = ClubTesting.createClub("1251", "取现球会丙");
		ClubTesting.login("1251");
		BallWillManagerActivity a = open(club, "会长", "1");
		a.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		TestServer.waitFor(() -> a.findViewById(R.id.tv_hasMoney_ballwill_finace_get) != null
				&& ((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().length() > 0);
		a.<EditText>findViewById(R.id.edt_money_ballwill_finace_get).setText("100");
		a.findViewById(R.id.tv_submit_ballwill_financial_get).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
		// With no card, confirming shows 没有银行卡信息, and submit stays enabled for another try.
		assertEquals("没有银行卡信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		org.junit.Assert.assertTrue(a.findViewById(R.id.tv_submit_ballwill_financial_get).isEnabled());
	}

	/** A refresh asked for after paging on reloads the finance events from the first page instead of adding a page twice. */
	@Test
	public void eventsRefreshFromFirstPage() throws Exception {
		String club = ClubTesting.createClub("1021", "管理球会戊");
		String today = java.time.LocalDate.now().toString();
		// 20 events dated today, with ifeetype "1", are written straight into the store; a first
		// page shows 15 of them.
		for (int i = 0; i < 20; i++) {
			JSONObject event = new JSONObject().fluentPut("iclubid", club).fluentPut("sclubeventsname", "活动" + i).fluentPut("ifeetype", "1")
					.fluentPut("eventsdate", today).fluentPut("stimefrom", "00:00").fluentPut("stimeto", "00:30");
			ClubTesting.server().store.insert("clubevents", "ieventsid", event);
		}
		ClubTesting.login("1021");
		org.robolectric.android.controller.ActivityController<BallWillManagerActivity> c = build(club, "会长", "1").setup();
		// The finance tab's event list lives in this fragment inside fl_ballwill_manager; its
		// pull-up loads the next page.
		com.valsavia.module.ballwill.details.ManagerEventFragment events = (com.valsavia.module.ballwill.details.ManagerEventFragment)
				c.get().getSupportFragmentManager().findFragmentById(R.id.fl_ballwill_manager);
		TestServer.waitFor(() -> eventCount(c.get()) == 15);
		events.onPullUpToRefresh(null);
		TestServer.waitFor(() -> eventCount(c.get()) == 20);

		// needRefresh is a static flag on BallWillManagerActivity; set before the resume, it makes
		// the screen reload its events.
		BallWillManagerActivity.needRefresh = true;
		c.pause().resume();
		// Waiting for the count to leave 20 and then finding 15 shows the reload began again at
		// the first page instead of adding a page.
		TestServer.waitFor(() -> eventCount(c.get()) != 20);
		assertEquals(15, eventCount(c.get()));
	}

	/**
	 * Counts the child rows across all groups; the group rows themselves are not counted.
	 */
	static int eventCount(BallWillManagerActivity a) {
		android.widget.ExpandableListAdapter list = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView)
				a.findViewById(R.id.ptrelv_ballwill_finace_detail)).getRefreshableView().getExpandableListAdapter();
		int n = 0;
		for (int g = 0; g < list.getGroupCount(); g++)
			n += list.getChildrenCount(g);
		return n;
	}
}
