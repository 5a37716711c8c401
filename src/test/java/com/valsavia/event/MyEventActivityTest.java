/*
 * Robolectric test that the my-events screen lists only the events the user joined, three per
 * page, and adds the fourth when the list is pulled up.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.activity.MyEventActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My events: only the ones I signed up for, three a page, the next page on pull-up. */
@RunWith(RobolectricTestRunner.class)
public class MyEventActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/**
	 * The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Unwrapping it gives
	 * counts without the header and footer rows.
	 */
	private static ListAdapter rows(MyEventActivity screen) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pulllistview1)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void onlyMySignUpsShowPageByPage() throws Exception {
		EventFixture f = new EventFixture(server, "会员", "0");
		// Four joined events on days 1 to 4, so the first row is 我的活动1 and 我的活动4 falls to the
		// second page.
		for (int day = 1; day <= 4; day++) {
			JSONObject e = f.event("我的活动" + day, day, "1");
			f.join(e, f.userId, "我", 1, 0);
		}
		// An event set up by another member, which the user never joined, must stay off the list.
		f.event("别人的活动", 1, "1").put("iorganizerid", f.otherMember("别人", "会员"));
		MyEventActivity screen = Robolectric.buildActivity(MyEventActivity.class).setup().get();
		// A count of 3 is one full page; the fourth event is not yet loaded.
		TestServer.waitFor(() -> rows(screen).getCount() == 3);
		TextView first = (TextView) rows(screen).getView(0, null, new FrameLayout(screen)).findViewById(R.id.event_name_textview);
		assertEquals("我的活动1", first.getText().toString());

		// Calling the pull-up handler directly asks for the next page. The count reaching 4 shows
		// that the page was appended, not swapped in.
		screen.onPullUpToRefresh((PullToRefreshListView) screen.findViewById(R.id.pulllistview1));
		TestServer.waitFor(() -> rows(screen).getCount() == 4);
		TextView last = (TextView) rows(screen).getView(3, null, new FrameLayout(screen)).findViewById(R.id.event_name_textview);
		assertEquals("我的活动4", last.getText().toString());
	}
}
