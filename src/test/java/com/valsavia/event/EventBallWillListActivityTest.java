/*
 * Drives a club's coming-events screen against a server whose store the tests seed through
 * EventFixture. Each test seeds events and sign-ups and opens the screen with the club id in its
 * extras. It then waits for the list to fill and either checks the rows or clicks a row control.
 * After a click it polls the touched store record until the server's change shows.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.activity.EventBallWillListActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A club's coming events, by date, and asking leave from a row the user signed up for. */
@RunWith(RobolectricTestRunner.class)
public class EventBallWillListActivityTest {
	private StubServer server;
	private EventFixture f;

	@Before
	public void setUp() {
		server = TestServer.start();
		// The default user is a plain member (会员) of a new club with balance 0. The manager test
		// replaces this fixture with its own.
		f = new EventFixture(server, "会员", "0");
	}

	private EventBallWillListActivity open() {
		Bundle b = new Bundle();
		b.putString("iclubId", f.clubId);
		b.putString("isFinish", "1");
		// setup() runs the activity through create, start and resume, so the first load is under
		// way when this returns. Rows arrive later, which is why every test waits on the row
		// count.
		return Robolectric.buildActivity(EventBallWillListActivity.class, new Intent().putExtras(b)).setup().get();
	}

	private static ListAdapter rows(EventBallWillListActivity screen) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_event_ballwill)).getRefreshableView();
		// The pull-to-refresh list wraps the screen's adapter in a HeaderViewListAdapter for its
		// header and footer. Unwrapping it gives data rows only, so position 0 is the first event.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(EventBallWillListActivity screen, int i) {
		// A fresh row view is built with no convertView inside a throwaway parent, so its text is
		// the adapter's binding for position i at this moment.
		return rows(screen).getView(i, null, new FrameLayout(screen));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void comingEventsShowByDateAndLeaveTakesTheSignUpOff() throws Exception {
		// Events at +7, +1 and -1 days are seeded out of date order. The screen is expected to
		// drop yesterday's and sort the rest, giving 2 rows with tomorrow first.
		f.event("下周活动", 7, "1");
		JSONObject tomorrow = f.event("明天活动", 1, "1");
		f.event("昨天活动", -1, "1");
		// The user signs up for tomorrow's event with 1 man and 0 women; the sign-up's ismark
		// starts at "0".
		JSONObject mine = f.join(tomorrow, f.userId, "我", 1, 0);
		EventBallWillListActivity screen = open();
		TestServer.waitFor(() -> rows(screen).getCount() > 0);
		assertEquals(2, rows(screen).getCount());
		View first = row(screen, 0);
		assertEquals("明天活动", text(first, R.id.event_name_textview));
		assertEquals("下周活动", text(row(screen, 1), R.id.event_name_textview));

		TextView leave = (TextView) first.findViewById(R.id.event_state_btn);
		assertEquals("请假", leave.getText().toString());
		// The click guards are reset right before the click, so an earlier click cannot make the
		// debouncer drop this one.
		EventFixture.clearClicks();
		leave.performClick();
		// The leave is done once the sign-up record reads ismark "2".
		TestServer.waitFor(() -> "2".equals(mine.getString("ismark")));
	}

	@Test
	public void aManagerCallsOffAnEventFromItsRowMenu() throws Exception {
		EventFixture manager = new EventFixture(server, "管理员", "0");
		// f is replaced so that open() passes the manager's club id, not the default fixture's.
		f = manager;
		JSONObject e = manager.event("要取消的活动", 2, "1");
		EventBallWillListActivity screen = open();
		TestServer.waitFor(() -> rows(screen).getCount() == 1);
		EventFixture.clearClicks();
		row(screen, 0).findViewById(R.id.managerBtn).performClick();
		// The row menu is a PopupWindow, taken as the latest one shown on the application's
		// shadow.
		android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf((android.app.Application) EventFixture.app()).getLatestPopupWindow();
		TextView cancel = (TextView) menu.getContentView().findViewById(R.id.btn2);
		assertEquals("取消活动", cancel.getText().toString());
		EventFixture.clearClicks();
		cancel.performClick();
		// Cancelling asks for confirmation in a dialog. Its sure button sends the request, and the
		// event's canceled field is expected to become "1".
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> "1".equals(e.getString("canceled")));
	}
}
