/*
 * Tests creating an event from a club detail held in the local cache. Each test first writes a
 * club detail under "EventDetail" and opens the create screen. It then fills the form, confirms
 * the time picker at its default and submits. Afterwards it reads the clubevents records stored
 * for the fixture's club. The checks cover fields copied from the form, the picker and the cached
 * club for a single event; four dated records on one weekday for a cycle; and no request at all
 * when the name is empty.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.model.event.activity.EventCreateActivity;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Creating an event from the club a manager picked: the club's detail is cached as the event. */
@RunWith(RobolectricTestRunner.class)
public class EventCreateActivityTest {
	private StubServer server;
	private EventFixture f;

	@Before
	public void setUp() {
		server = TestServer.start();
		// The logged-in user is the president (会长) of a fresh club with balance 0.
		f = new EventFixture(server, "会长", "0");
	}

	private EventCreateActivity openForClub() {
		// The club detail has fee type "1", management fees 3 and 2, and no price items. The
		// single-event test expects ifeetype "1" and mmanagefee "3" to reach the stored event.
		BallWillDetailResult club = new BallWillDetailResult();
		club.iclubid = f.clubId;
		club.ifeetype = "1";
		club.mmanagefee = "3";
		club.mmanagefeew = "2";
		club.priceitems = new ArrayList<BallWillAddChargeTypeBean>();
		// The detail is cached before the activity is built, so it is already there when the
		// screen is created.
		new CacheStore(EventFixture.app(), "valsavia_data").put("EventDetail", JSON.toJSONString(club.toEventDetail()));
		return Robolectric.buildActivity(EventCreateActivity.class).setup().get();
	}

	private List<JSONObject> clubEvents() {
		// These are all stored events of this fixture's club; an empty list means nothing was
		// submitted.
		return server.store.find("clubevents", e -> f.clubId.equals(e.getString("iclubid")));
	}

	@Test
	public void aSingleEventIsPublishedOnThePickedDay() throws Exception {
		EventCreateActivity screen = openForClub();
		((EditText) screen.findViewById(R.id.edt_event_name_create)).setText("周末约球");
		((EditText) screen.findViewById(R.id.edt_max_count_content_event_create)).setText("12");
		// The single type is chosen before the time field is clicked, since the time field opens a
		// different picker for single and cycle events.
		screen.findViewById(R.id.rb_single_event_type_create).performClick();
		screen.findViewById(R.id.tv_time_content_event_create).performClick();
		// the picker opens on today, 08:00 to 10:00
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_time_select).performClick();
		// The click guards are reset so the submit is not dropped as too quick after the picker's
		// confirm.
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_submit_event_create).performClick();
		TestServer.waitFor(() -> !clubEvents().isEmpty());

		JSONObject e = clubEvents().get(0);
		assertEquals("周末约球", e.getString("sclubeventsname"));
		// The picker defaults to today and 08:00, so eventsdate is today's ISO date and stimefrom
		// is "08:00".
		assertEquals(LocalDate.now().toString(), e.getString("eventsdate"));
		assertEquals("08:00", e.getString("stimefrom"));
		assertEquals("12", e.getString("imaxpersonqty"));
		assertEquals("1", e.getString("ifeetype"));
		assertEquals("3", e.getString("mmanagefee"));
		// The organizer is the logged-in user that the fixture created.
		assertEquals(f.userId, e.getString("iorganizerid"));
	}

	@Test
	public void aCycleLaysOutItsWeekdayForFourWeeks() throws Exception {
		EventCreateActivity screen = openForClub();
		((EditText) screen.findViewById(R.id.edt_event_name_create)).setText("每周一练");
		// The group type makes a cycle, and its picker chooses a weekday instead of a date.
		screen.findViewById(R.id.rb_group_event_type_create).performClick();
		screen.findViewById(R.id.tv_time_content_event_create).performClick();
		// the weekday picker opens on 周一
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_time_select).performClick();
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_submit_event_create).performClick();
		TestServer.waitFor(() -> !clubEvents().isEmpty());

		List<JSONObject> days = clubEvents();
		// A weekly cycle is expected to yield four records, each on day-of-week value 1, which is
		// Monday in java.time.
		assertEquals(4, days.size());
		for (JSONObject d : days) {
			assertEquals(1, LocalDate.parse(d.getString("eventsdate")).getDayOfWeek().getValue());
			// Each cycle day carries a non-empty iclubzeventsid, unlike the blank one that
			// EventFixture.event sets on single events.
			assertTrue(d.getString("iclubzeventsid").length() > 0);
		}
	}

	@Test
	public void nothingIsSentWithoutAName() throws Exception {
		EventCreateActivity screen = openForClub();
		screen.findViewById(R.id.rb_single_event_type_create).performClick();
		screen.findViewById(R.id.tv_time_content_event_create).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_time_select).performClick();
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_submit_event_create).performClick();
		// No request is expected, so there is nothing to wait for. The main looper is run for 500
		// ms and only then is the store checked.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertTrue(clubEvents().isEmpty());
	}
}
