/*
 * Robolectric test that pausing a weekly event cancels only the occurrences between the two picked
 * days. The test seeds a cycle row and three weekly events tied to it, then opens the pause screen
 * with the club, the cycle and the first week. It writes the dates into the screen's text views,
 * submits, and watches the store rows change.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.PauseEventActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.sql.Date;
import java.time.LocalDate;

/** Pausing a weekly event between two picked days: the days in between are called off. */
@RunWith(RobolectricTestRunner.class)
public class PauseEventActivityTest {
	private StubServer server;
	private EventFixture f;

	@Before
	public void setUp() {
		server = TestServer.start();
		// This test's fixture uses a different role than the event tests do.
		f = new EventFixture(server, "管理员", "0");
	}

	/** The picked day as the calendar's listener writes it (CommonUtils.formatDate). */
	private static void pick(PauseEventActivity screen, int viewId, LocalDate day) {
		((TextView) screen.findViewById(viewId)).setText(CommonUtils.formatDate(Date.valueOf(day)));
	}

	@Test
	public void theDaysBetweenStartAndEndAreCalledOff() throws Exception {
		JSONObject cycle = new JSONObject();
		cycle.put("iclubid", f.clubId);
		// insert assigns the cycle's id, which is read back on the next line.
		server.store.insert("clubzevents", "iclubzeventsid", cycle);
		String zid = cycle.getString("iclubzeventsid");
		JSONObject[] weeks = new JSONObject[3];
		for (int i = 0; i < 3; i++) {
			// Days 1, 8 and 15 from today. With a pause from day 5 to day 10, only day 8 falls
			// inside, so weeks[1] alone must end up canceled.
			weeks[i] = f.event("周练", 7 * i + 1, "1");
			// The rows are the store's own, so tagging them after creation ties each event to the
			// cycle.
			weeks[i].put("iclubzeventsid", zid);
		}
		EventBean bean = new EventBean();
		// The bean carries only the first week's id, the occurrence the screen is opened from.
		bean.ieventsid = weeks[0].getString("ieventsid");
		Bundle b = new Bundle();
		b.putString("iclubId", f.clubId);
		b.putString("zeventId", zid);
		b.putSerializable("bean", bean);
		PauseEventActivity screen = Robolectric.buildActivity(PauseEventActivity.class, new Intent().putExtras(b)).setup().get();

		// The dates are set as text, as the calendar would set them, so the submit reads them from
		// the views.
		pick(screen, R.id.startTextView, LocalDate.now().plusDays(5));
		pick(screen, R.id.endTextView, LocalDate.now().plusDays(10));
		EventFixture.clearClicks();
		screen.findViewById(R.id.submitBtn).performClick();
		// The rows are live store rows, so polling the flag sees the server's change once the
		// request is handled.
		TestServer.waitFor(() -> "1".equals(weeks[1].getString("canceled")));
		assertEquals(null, weeks[0].getString("canceled"));
		assertEquals(null, weeks[2].getString("canceled"));
		// The screen finishes after a successful submit and returns RESULT_OK to its caller.
		TestServer.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
	}
}
