/*
 * Publishes a one-off club event through the older create form and checks the event the server
 * stores. A club detail is cached under "EventDetail" before the screen is built. The fees of that
 * club detail end up on the event. Every click that moves the form on is preceded by
 * EventFixture.clearClicks.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.model.event.activity.CreateEventAct;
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

/** The older three-step form: type, then name, organizer and time, then rules, and publish. */
@RunWith(RobolectricTestRunner.class)
public class CreateEventActTest {
	private StubServer server;
	private EventFixture f;

	@Before
	public void setUp() {
		server = TestServer.start();
		f = new EventFixture(server, "会长", "0");
	}

	@Test
	public void aOnceEventIsPublishedThroughTheThreeSteps() throws Exception {
		// The club detail has fee type "1", management fees of 3 and no price items. It is
		// converted with toEventDetail and cached in the "valsavia_data" store before the screen
		// is built.
		BallWillDetailResult club = new BallWillDetailResult();
		club.iclubid = f.clubId;
		club.ifeetype = "1";
		club.mmanagefee = "3";
		club.mmanagefeew = "3";
		club.priceitems = new ArrayList<BallWillAddChargeTypeBean>();
		new CacheStore(EventFixture.app(), "valsavia_data").put("EventDetail", JSON.toJSONString(club.toEventDetail()));
		CreateEventAct screen = Robolectric.buildActivity(CreateEventAct.class).setup().get();

		screen.findViewById(R.id.once_event_textview).performClick();
		((EditText) screen.findViewById(R.id.edt_name_event_second)).setText("老表单活动");
		((EditText) screen.findViewById(R.id.edt_phone_event_second)).setText("13600000000");
		((EditText) screen.findViewById(R.id.edt_site_event_second)).setText("3号场");
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_time_event_second).performClick();
		// The time dialog is confirmed unchanged, so the event date is today, as asserted below.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_time_select).performClick();
		EventFixture.clearClicks();
		// The top bar's right button moves on to the rules step, where the head count is entered.
		screen.findViewById(R.id.topbar_create_event).findViewById(R.id.right_btn).performClick();
		((EditText) screen.findViewById(R.id.person_num_edit_text)).setText("8");
		EventFixture.clearClicks();
		screen.findViewById(R.id.publishBtn).performClick();

		// The event is found in the store by the club id.
		TestServer.waitFor(() -> !clubEvents().isEmpty());
		JSONObject e = clubEvents().get(0);
		assertEquals("老表单活动", e.getString("sclubeventsname"));
		assertEquals("13600000000", e.getString("sorgmobile"));
		assertEquals("3号场", e.getString("ssite"));
		assertEquals(LocalDate.now().toString(), e.getString("eventsdate"));
		assertEquals("8", e.getString("imaxpersonqty"));
		// The management fee of 3 comes from the cached club detail, not from the form.
		assertEquals("3", e.getString("mmanagefee"));
	}

	private List<JSONObject> clubEvents() {
		return server.store.find("clubevents", e -> f.clubId.equals(e.getString("iclubid")));
	}
}
