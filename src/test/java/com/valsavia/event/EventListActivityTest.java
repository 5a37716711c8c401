/*
 * Tests a club's event list, which has one tab per day. open builds the screen with the club id
 * under "BallId". It then idles the main looper past the delay after which the screen checks
 * tomorrow's tab. rows reads the data rows of one tab's list, found by a resource name built from
 * the tab number. The tests check that tomorrow's tab lists only tomorrow's event, and that the
 * publish button shows for a president and not as publish for a plain member.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The event list by day: the tab of tomorrow shows the club's event of that day. */
@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/** The rows of a day tab (1 today, 2 tomorrow, ...), without the list's headers and footer. */
	private static ListAdapter rows(EventListActivity screen, int tab) {
		// The tab lists are named pulllistview1, pulllistview2 and so on, and are looked up by
		// that name in the app's package; tab 2 is tomorrow.
		int id = screen.getResources().getIdentifier("pulllistview" + tab, "id", "com.valsavia.www");
		ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		// Unwrapping the HeaderViewListAdapter leaves out the pull-to-refresh header and footer,
		// so the count is events only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static EventListActivity open(String clubId) {
		Bundle b = new Bundle();
		b.putString("BallId", clubId);
		EventListActivity screen = Robolectric.buildActivity(EventListActivity.class,
				new Intent().putExtras(b)).setup().get();
		// the first day tab after today is checked 300 ms after start
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		return screen;
	}

	@Test
	public void tomorrowsTabListsTheClubsEventAndOffersPublishingToItsPresident() throws Exception {
		// A president with balance 100. The events for tomorrow and the day after belong in tabs 2
		// and 3, so tab 2 must hold exactly one row.
		EventFixture f = new EventFixture(server, "会长", "100");
		f.event("明天的活动", 1, "1");
		f.event("后天的活动", 2, "1");
		EventListActivity screen = open(f.clubId);
		ListAdapter tomorrow = rows(screen, 2);
		// The load is asynchronous, so this waits for the first row before the count is checked.
		TestServer.waitFor(() -> tomorrow.getCount() > 0);
		assertEquals(1, tomorrow.getCount());
		View row = tomorrow.getView(0, null, new FrameLayout(screen));
		assertEquals("明天的活动", ((TextView) row.findViewById(R.id.event_name_textview)).getText().toString());
		// The publish button is the right_btn inside the screen's title bar, bar_event_main.
		Button publish = (Button) screen.findViewById(R.id.bar_event_main).findViewById(R.id.right_btn);
		assertEquals(View.VISIBLE, publish.getVisibility());
		assertEquals("发布活动", publish.getText().toString());
	}

	@Test
	public void aPlainMemberSeesNoPublishButton() throws Exception {
		EventFixture f = new EventFixture(server, "会员", "0");
		f.event("会员的活动", 1, "1");
		EventListActivity screen = open(f.clubId);
		ListAdapter tomorrow = rows(screen, 2);
		// Waiting for a row makes the button check run only after the list has loaded.
		TestServer.waitFor(() -> tomorrow.getCount() > 0);
		TextView publish = (TextView) screen.findViewById(R.id.bar_event_main).findViewById(R.id.right_btn);
		// Passes for a hidden button or for a right button showing other text; only a visible 发布活动
		// fails.
		assertTrue(publish.getVisibility() != View.VISIBLE || !"发布活动".equals(publish.getText().toString()));
	}
}
