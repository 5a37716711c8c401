/*
 * Tests the on-site management screen of an event. Covered are select-all check-in, the sex column
 * of the roster, AA settlement totals and balance debits, a settle reply that arrives after the
 * screen is gone, select-all after a reload, and fee input. build packs the event into the extras
 * the list row hands on, open runs it through setup, and rows unwraps a pull-to-refresh list.
 * Tests seed the store through EventFixture, act through views and dialogs, and poll store records
 * until the server's change shows.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.addmember.EventMemberFragment;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** On-site management of an event the user manages: the roster and its check-in. */
@RunWith(RobolectricTestRunner.class)
public class EventManagerActivityTest {
	private StubServer server;
	private EventFixture f;

	@Before
	public void setUp() {
		server = TestServer.start();
		// By default the user is a manager (管理员) of a fresh club.
		f = new EventFixture(server, "管理员", "0");
		// These flags are static and so outlive any one screen. A value left by an earlier test
		// would otherwise carry into the next.
		EventManagerActivity.isPay = false;
		EventManagerActivity.joinedChanged = false;
		EventManagerActivity.reloadNeeded = false;
		EventManagerActivity.refreshNeeded = false;
	}

	/** The bundle the list row's check-in button hands on. */
	static EventManagerActivity open(EventFixture f, JSONObject e, String role) {
		return build(f, e, role).setup().get();
	}

	static org.robolectric.android.controller.ActivityController<EventManagerActivity> build(EventFixture f, JSONObject e, String role) {
		// The bean copies id, club, name, date, times and fee type from the stored event, and
		// holds the viewer's role in mymembertype.
		EventBean bean = new EventBean();
		bean.ieventsid = e.getString("ieventsid");
		bean.iclubid = f.clubId;
		bean.sclubeventsname = e.getString("sclubeventsname");
		bean.eventsdate = e.getString("eventsdate");
		bean.stimefrom = e.getString("stimefrom");
		bean.stimeto = e.getString("stimeto");
		bean.ifeetype = e.getString("ifeetype");
		bean.mymembertype = role;
		Bundle b = new Bundle();
		b.putString("ieventsid", bean.ieventsid);
		b.putString("iclubid", bean.iclubid);
		b.putString("ifeetype", bean.ifeetype);
		b.putString("mymembertype", role);
		// Ids, fee type and role go in both as plain strings and inside the serialized bean, and
		// isPay starts false.
		b.putSerializable("event", bean);
		b.putBoolean("isPay", false);
		// The controller is returned unstarted, so a test can drive the lifecycle itself, as the
		// leave-before-reply test does.
		return Robolectric.buildActivity(EventManagerActivity.class, new Intent().putExtras(b));
	}

	static ListAdapter rows(EventManagerActivity screen, int listId) {
		ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void selectAllAndCheckInMarksEverySignUpPresent() throws Exception {
		JSONObject e = f.event("签到活动", 0, "1");
		// 甲 joins with 1 man and 乙 with 2 women; both sign-ups start with ismark "0".
		JSONObject a = f.join(e, f.otherMember("甲", "会员"), "甲", 1, 0);
		JSONObject b = f.join(e, f.otherMember("乙", "会员"), "乙", 0, 2);
		EventManagerActivity screen = open(f, e, "管理员");
		ListAdapter roster = rows(screen, R.id.ptrlv_member_event_manager);
		TestServer.waitFor(() -> roster.getCount() == 2);

		screen.findViewById(R.id.img_select_all_event_manager).performClick();
		// The guards are reset between select-all and submit, so the submit is not dropped as too
		// soon after the first click.
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_submit_event_manager).performClick();
		// Check-in is done once both sign-ups read ismark "1".
		TestServer.waitFor(() -> "1".equals(a.getString("ismark")) && "1".equals(b.getString("ismark")));
	}

	@Test
	public void theRosterShowsEachSignUpsSex() throws Exception {
		JSONObject e = f.event("签到活动", 0, "1");
		// a sign-up keeps the sex as the profile sends it: "0" for 男, "1" for 女
		f.join(e, f.otherMember("甲", "会员"), "甲", 1, 0).put("ssex", "0");
		f.join(e, f.otherMember("乙", "会员"), "乙", 0, 1).put("ssex", "1");
		EventManagerActivity screen = open(f, e, "管理员");
		ListAdapter roster = rows(screen, R.id.ptrlv_member_event_manager);
		TestServer.waitFor(() -> roster.getCount() == 2);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_member_event_manager)).getRefreshableView();
		// Rows are expected in join order: 甲's "0" shows as 男 at position 0, and 乙's "1" as 女 at
		// position 1.
		assertEquals("男", ((android.widget.TextView) roster.getView(0, null, list).findViewById(R.id.tv1)).getText().toString());
		assertEquals("女", ((android.widget.TextView) roster.getView(1, null, list).findViewById(R.id.tv1)).getText().toString());
	}

	@Test
	public void settlingAnAaEventSharesThePayoutAmongThosePresent() throws Exception {
		EventFixture president = new EventFixture(server, "会长", "0");
		JSONObject e = president.event("结算活动", 0, "1");
		// A venue payout of 100 and 20 for shuttles make 120 to share. Women's management fee is
		// set to 1, and men's stays at the fixture's 2.
		e.put("mvenuespayout", "100");
		e.put("mbadminton", "20");
		e.put("mmanagefeew", "1");
		String jia = president.otherMember("甲", "会员");
		JSONObject jiaMember = server.store.find("clubmembers", m -> jia.equals(m.getString("icustomerid"))).get(0);
		jiaMember.put("mbalance", "100");
		// 甲 starts with balance 100 and, like 乙, is marked present with ismark "1".
		president.join(e, jia, "甲", 1, 0).put("ismark", "1");
		president.join(e, president.otherMember("乙", "会员"), "乙", 0, 2).put("ismark", "1");
		// 丙 is on leave (ismark "2") and is left out. That leaves 3 people present: 甲's 1 man and
		// 乙's 2 women.
		president.join(e, president.otherMember("丙", "会员"), "丙", 1, 0).put("ismark", "2");
		EventManagerActivity screen = open(president, e, "会长");
		((android.widget.RadioGroup) screen.findViewById(R.id.radioGroup_event_manager)).check(R.id.sf_radbtn);
		TestServer.waitFor(() -> text(screen, R.id.tv_total_needpay_event_manager_charge).length() > 0);
		// 120 shared by 3 present is 40 each, plus the management fee of 2 a man and 1 a woman
		assertEquals("3", text(screen, R.id.tv_total_person_event_manager_charge));
		// The total is 120 plus 2 for 甲 plus 1 for each of 乙's two women, which gives 124.
		assertEquals("124", text(screen, R.id.tv_total_needpay_event_manager_charge));

		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_settle_event_manager_pay).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_settle).performClick();
		TestServer.waitFor(() -> "1".equals(e.getString("iseventsrece")));
		// 甲, one man, pays 40 plus 2 in fees, so the balance of 100 becomes 58.
		assertEquals("58", jiaMember.getString("mbalance"));
	}

	@Test
	public void leavingBeforeTheSettleReplyStillLetsTheClubScreenReload() throws Exception {
		EventFixture president = new EventFixture(server, "会长", "0");
		JSONObject e = president.event("结算活动", 0, "1");
		e.put("mvenuespayout", "100");
		president.join(e, president.otherMember("甲", "会员"), "甲", 1, 0).put("ismark", "1");
		org.robolectric.android.controller.ActivityController<EventManagerActivity> c = build(president, e, "会长").setup();
		((android.widget.RadioGroup) c.get().findViewById(R.id.radioGroup_event_manager)).check(R.id.sf_radbtn);
		TestServer.waitFor(() -> text(c.get(), R.id.tv_total_needpay_event_manager_charge).length() > 0);
		// The flag is cleared so that only the settle reply can set it again.
		com.valsavia.module.ballwill.BallWillManagerActivity.needRefresh = false;

		EventFixture.clearClicks();
		c.get().findViewById(R.id.tv_settle_event_manager_pay).performClick();
		// the server holds the reply until the user has left the screen
		synchronized (server.store) {
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_settle).performClick();
			// The screen is paused, stopped and destroyed while the reply is held back. The test
			// passes once the late reply still sets BallWillManagerActivity.needRefresh.
			c.pause().stop().destroy();
		}
		TestServer.waitFor(() -> com.valsavia.module.ballwill.BallWillManagerActivity.needRefresh);
	}

	@Test
	public void selectAllAfterAReloadStillMarksEverySignUpPresent() throws Exception {
		JSONObject e = f.event("签到活动", 0, "1");
		JSONObject a = f.join(e, f.otherMember("甲", "会员"), "甲", 1, 0);
		JSONObject b = f.join(e, f.otherMember("乙", "会员"), "乙", 0, 2);
		EventManagerActivity screen = open(f, e, "管理员");
		ListAdapter roster = rows(screen, R.id.ptrlv_member_event_manager);
		TestServer.waitFor(() -> roster.getCount() == 2);
		screen.findViewById(R.id.img_select_all_event_manager).performClick();

		// a pull-down brings the roster back as the server keeps it, nobody marked
		Object before = roster.getItem(0);
		// onRefresh(null) is called on the screen's memberFragment field, read by reflection, in
		// place of a pull-down gesture.
		ReflectionHelpers.<EventMemberFragment>getField(screen, "memberFragment").onRefresh(null);
		// The wait also needs a different object at position 0. That shows the adapter holds the
		// reloaded rows, not the ones marked by the first select-all.
		TestServer.waitFor(() -> roster.getCount() == 2 && roster.getItem(0) != before);
		EventFixture.clearClicks();
		// Select-all is clicked again over the reloaded rows, and the submit is expected to reach
		// both sign-ups.
		screen.findViewById(R.id.img_select_all_event_manager).performClick();
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_submit_event_manager).performClick();
		TestServer.waitFor(() -> "1".equals(a.getString("ismark")) && "1".equals(b.getString("ismark")));
	}

	@Test
	public void aFeeBegunWithItsDecimalPointWaitsForItsDigits() throws Exception {
		JSONObject e = f.event("费用活动", 0, "1");
		e.put("mvenuespayout", "100");
		f.join(e, f.otherMember("甲", "会员"), "甲", 1, 0);
		EventManagerActivity screen = open(f, e, "管理员");
		((android.widget.RadioGroup) screen.findViewById(R.id.radioGroup_event_manager)).check(R.id.zc_radbtn);
		TestServer.waitFor(() -> "100".equals(text(screen, R.id.tv_total_pay_event_manager_pay)));

		android.widget.EditText ball = (android.widget.EditText) screen.findViewById(R.id.edt_ball_event_manager_pay);
		// A lone "." is not a number yet, so the total is expected to stay at 100 rather than
		// change or fail.
		ball.setText(".");
		assertEquals("100", text(screen, R.id.tv_total_pay_event_manager_pay));
		// Once the digits are typed, 100 + 20 gives 120.
		ball.setText("20");
		assertEquals("120", text(screen, R.id.tv_total_pay_event_manager_pay));
	}

	private static String text(EventManagerActivity screen, int id) {
		android.widget.TextView v = (android.widget.TextView) screen.findViewById(id);
		// A view that is not there reads as empty text. Waits on a total then keep polling instead
		// of failing before the tab's views exist.
		return v == null ? "" : v.getText().toString();
	}
}
