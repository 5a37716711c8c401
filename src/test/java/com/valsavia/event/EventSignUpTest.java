/*
 * Robolectric tests that walk an event from its detail screen to a sign-up the stub server stores,
 * with a new server and fixture before each test. openDetail asks AppContext for an event's detail
 * and builds the detail screen it starts. follow builds whatever screen a click has just started.
 * The tests click through the counts or pay screens, then check the rows in the server's store
 * (eventjoins, clubmembers, users) or the text a later screen shows. The fixture's "50" is the
 * club balance that the fee checks start from: 50 less a member's fee of 30 gives 20.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.activity.EventEditPersonNumActivity;
import com.valsavia.model.event.activity.EventSuccessAct;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.model.pay.PayActivity3;
import com.valsavia.model.pay.PayEventActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** From an event's detail (fetched and cached by AppContext) to a sign-up the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class EventSignUpTest {
	/**
	 * A new server for each test; tests read its store to see what the app sent.
	 */
	private StubServer server;
	/**
	 * Seeds the club, the logged-in member (userId) and events; used by every test below.
	 */
	private EventFixture f;

	@Before
	public void setUp() {
		server = TestServer.start();
		// Built after the server starts because the fixture writes into it; the role and starting
		// balance given here hold for every test in the class.
		f = new EventFixture(server, "会员", "50");
	}

	/** Asks for the detail as a list row does and returns the detail screen it opens. */
	static EventDetailActivity openDetail(Activity from, String eventId) throws Exception {
		// The detail is fetched in the background and the detail screen is then started from
		// `from`, so the started intent is polled for rather than read at once.
		EventFixture.app().loadEventDetail(from, eventId, false);
		// A one-slot array lets the lambda hand back the intent it polled, since a lambda may only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent as it reads it, so it is read exactly once,
		// inside the poll.
		TestServer.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(EventDetailActivity.class.getName(), next[0].getComponent().getClassName());
		// setup() runs the lifecycle up to resume, so the views are filled before callers read
		// them.
		return Robolectric.buildActivity(EventDetailActivity.class, next[0]).setup().get();
	}

	/**
	 * Unlike openDetail this does not wait: the click must already have started the screen, or the
	 * test fails with "nothing opened". Where the start is asynchronous, callers first poll with
	 * peekNextStartedActivity, which leaves the intent in place for the read here.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Fails with ClassCastException if the id is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheEventAndTheSignUpOfTwoMenIsKept() throws Exception {
		// The second argument is the event's day counted from today, as the weekly events in the
		// pause test show. The third argument "1" gives an event whose join button opens the
		// counts screen, not the pay screen.
		JSONObject e = f.event("周六AA", 1, "1");
		// A plain Activity serves as the screen that the detail is opened from.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		assertEquals("周六AA", text(detail, R.id.tv_eventname_event_details));
		assertEquals("1号场", text(detail, R.id.tv_place_content_event_details));
		assertEquals("2小时", text(detail, R.id.tv_leaveline_content_event_details));

		// For this kind of event, join opens EventEditPersonNumActivity; follow fails if anything
		// else opened.
		detail.findViewById(R.id.joinBtn).performClick();
		// an AA event takes the counts only; the fee is settled after the event
		EventEditPersonNumActivity counts = follow(detail, EventEditPersonNumActivity.class);
		// The counts start at the user alone: one man, no women.
		assertEquals("1", text(counts, R.id.edt_manNum));
		assertEquals("0", text(counts, R.id.edt_womanNum));
		// Raises the men to 2, which the stored join must carry.
		counts.findViewById(R.id.manBtn2).performClick();
		EventFixture.clearClicks();
		counts.findViewById(R.id.joinBtn).performClick();
		// The sign-up is posted in the background, so the store is polled for any join by this
		// user before the event's joins are counted. Exactly one join means the click was sent
		// once.
		TestServer.waitFor(() -> !server.store.find("eventjoins", j -> f.userId.equals(j.getString("icustomerid"))).isEmpty());
		List<JSONObject> joins = server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid")));
		assertEquals(1, joins.size());
		assertEquals("2", joins.get(0).getString("imanqty"));
		assertEquals("0", joins.get(0).getString("iwomanqty"));

		// The success screen opens only after the server answers, so the test waits until it has
		// been started.
		TestServer.waitFor(() -> Shadows.shadowOf(counts).peekNextStartedActivity() != null);
		EventSuccessAct done = follow(counts, EventSuccessAct.class);
		// The balance line is filled asynchronously, so it is read only once it is non-empty. An
		// AA sign-up takes nothing, so it still shows the fixture's 50.
		TestServer.waitFor(() -> text(done, R.id.tv_curmoney_ballwill_create_success).length() > 0);
		assertEquals("当前球会余额:50.0元", text(done, R.id.tv_curmoney_ballwill_create_success));
	}

	@Test
	public void aFullEventShowsNoJoinButton() throws Exception {
		JSONObject e = f.event("满员活动", 1, "1");
		// e is the row the store holds, so changing it after creation changes what the server
		// serves.
		e.put("imaxpersonqty", "2");
		// One other member joins with counts 1 and 1. Those two people reach the maximum of 2, so
		// join must be hidden. The next test keeps the same join with a maximum of 3.
		f.join(e, f.otherMember("甲", "会员"), "甲", 1, 1);
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		assertEquals(View.GONE, detail.findViewById(R.id.joinBtn).getVisibility());
		// the sign-ups' avatars are loaded 200 ms after the screen opens
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	@Test
	public void anOpenEventShowsItsJoinButton() throws Exception {
		JSONObject e = f.event("空位活动", 1, "1");
		e.put("imaxpersonqty", "3");
		f.join(e, f.otherMember("乙", "会员"), "乙", 1, 1);
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.joinBtn).getVisibility());
	}

	@Test
	public void aFixedFeeIsTakenFromTheClubBalance() throws Exception {
		// "0" gives a fixed-fee event, so join opens PayEventActivity instead of the counts
		// screen.
		JSONObject e = f.event("固定费用", 1, "0");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		detail.findViewById(R.id.joinBtn).performClick();
		// a fixed fee is paid at sign-up: one man at the member's fee of 30, from the balance of 50
		PayEventActivity pay = follow(detail, PayEventActivity.class);
		// Runs the pay screen's posted work before the checkbox is ticked.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		((android.widget.CheckBox) pay.findViewById(R.id.isballBalancePayCheckBox)).setChecked(true);
		// The club balance of 50 covers the fee of 30, so 0元 is left to pay.
		assertEquals("0元", text(pay, R.id.tv_need_pay_event_pay));
		EventFixture.clearClicks();
		pay.findViewById(R.id.tv_sure_event_pay).performClick();
		// The paid sign-up is stored asynchronously; once the event has a join, the member row
		// already shows the charge.
		TestServer.waitFor(() -> !server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid"))).isEmpty());
		JSONObject member = server.store.find("clubmembers", m -> f.userId.equals(m.getString("icustomerid"))).get(0);
		// 50 − 30 = 20, kept as the string "20".
		assertEquals("20", member.getString("mbalance"));
	}

	@Test
	public void theRechargeLinkAfterPayingHandsOnTheBalanceLeft() throws Exception {
		JSONObject e = f.event("固定费用", 1, "0");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		detail.findViewById(R.id.joinBtn).performClick();
		PayEventActivity pay = follow(detail, PayEventActivity.class);
		// Lets the pay screen finish its posted work before the box is ticked.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		((android.widget.CheckBox) pay.findViewById(R.id.isballBalancePayCheckBox)).setChecked(true);
		EventFixture.clearClicks();
		pay.findViewById(R.id.tv_sure_event_pay).performClick();
		// The success screen is started after the server answers, so the test polls for it before
		// follow reads it.
		TestServer.waitFor(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
		EventSuccessAct done = follow(pay, EventSuccessAct.class);
		TestServer.waitFor(() -> text(done, R.id.tv_curmoney_ballwill_create_success).length() > 0);
		// 50 before, less the member's fee of 30
		assertEquals("当前球会余额:20.0元", text(done, R.id.tv_curmoney_ballwill_create_success));
		EventFixture.clearClicks();
		// Clicks the recharge link on the success screen.
		done.findViewById(R.id.tv_insert_money_event_success).performClick();
		// The link passes the balance left under "smyclubbalance" with 元 appended: 20元.
		assertEquals("20元", Shadows.shadowOf(done).getNextStartedActivity().getStringExtra("smyclubbalance"));
	}

	@Test
	public void thePlusOfTheEventPayAddsAPerson() throws Exception {
		JSONObject e = f.event("固定费用", 1, "0");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// the detail the event list's sign-up keeps before it opens the pay step
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		// Only the activity is passed, so the pay step takes the event from the detail that
		// openDetail has just loaded.
		ActivitySwitcher.gotPayActivityForResult(detail);
		PayActivity3 pay = follow(detail, PayActivity3.class);
		// Adds one woman to the single man the screen starts with.
		pay.findViewById(R.id.womanBtn2).performClick();
		assertEquals("1", text(pay, R.id.womanNum));
		// The men stay at 1, so the plus changed only the women's count.
		assertEquals("1", text(pay, R.id.manNum));
	}

	@Test
	public void aManPaysTheMensFeeFromHisAccountBalance() throws Exception {
		// the profile keeps "0" for 男; the account balance is the user's own
		server.store.get("users", "iuserid", f.userId).put("sex", "0");
		// The account balance is a number on the user row, separate from the club balance, and is
		// read back with getDoubleValue.
		server.store.get("users", "iuserid", f.userId).put("balance", 100.0);
		JSONObject e = f.event("固定费用", 1, "0");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		EventDetailActivity detail = openDetail(home, e.getString("ieventsid"));
		detail.findViewById(R.id.joinBtn).performClick();
		PayEventActivity pay = follow(detail, PayEventActivity.class);
		// Runs the pay screen's posted work before the first confirm click.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		EventFixture.clearClicks();
		// After this first confirm click and an idle, the screen is expected to show one man, no
		// women and the account balance of 100. The join is awaited only after the second click,
		// with the account balance ticked.
		pay.findViewById(R.id.tv_sure_event_pay).performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("人数合计: 1男，0女", text(pay, R.id.tv_person_count_event_pay));
		assertEquals("100元", text(pay, R.id.tv_valsavia_balance_event_pay));
		((android.widget.CheckBox) pay.findViewById(R.id.ck_valsavia_balance_event_pay)).setChecked(true);
		// 100 covers the fee of 30, so nothing is left to pay.
		assertEquals("0元", text(pay, R.id.tv_need_pay_event_pay));
		EventFixture.clearClicks();
		pay.findViewById(R.id.tv_sure_event_pay).performClick();
		TestServer.waitFor(() -> !server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid"))).isEmpty());
		// The first join stored for the event is the one this member made.
		JSONObject join = server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid"))).get(0);
		assertEquals("1", join.getString("imanqty"));
		assertEquals("0", join.getString("iwomanqty"));
		// one man at the member's men's fee of 30 (a woman pays 20)
		assertEquals(70.0, server.store.get("users", "iuserid", f.userId).getDoubleValue("balance"), 0);
	}

	/** The place row asks where the event's venue lies and opens its map there. */
	@Test
	public void placeRowOpensTheVenueMap() throws Exception {
		JSONObject e = f.event("馆里活动", 1, "1");
		// The venue id set on the event decides which title and coordinates the map intent must
		// carry.
		e.put("ivenuesid", "501");
		EventDetailActivity detail = openDetail(Robolectric.buildActivity(Activity.class).setup().get(), e.getString("ieventsid"));
		// Clicking the place row makes the screen look up the venue.
		detail.findViewById(R.id.rl_place_event_details).performClick();
		Intent[] map = new Intent[1];
		// The venue lookup runs in the background, so the started intent is polled for through a
		// one-slot array.
		TestServer.waitFor(() -> (map[0] = Shadows.shadowOf(detail).getNextStartedActivity()) != null);
		assertEquals(VenueLocationActivity.class.getName(), map[0].getComponent().getClassName());
		assertEquals("福田体育公园羽毛球馆", map[0].getStringExtra("title"));
		// The coordinates travel as strings, not doubles.
		assertEquals("22.5245", map[0].getStringExtra("lat"));
		assertEquals("114.0576", map[0].getStringExtra("lon"));
	}
}
