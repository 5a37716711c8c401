package com.valsavia.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.activity.EventSearchAct;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.XListView;
import com.valsavia.www.R;
import com.valsavia.widget.PulltorefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** #4 Event search: only the events whose name holds the keyword are listed (not clubs); a row opens the event. */
@RunWith(RobolectricTestRunner.class)
public class EventSearchActTest {

	@Test
	public void findsEventsByNameAndOpensOne() throws Exception {
		EventFixture f = new EventFixture(TestServer.start(), "会员", "0");
		String wanted = f.event("周末羽毛球", 1, "1").getString("ieventsid");
		f.event("周三篮球", 1, "1");
		Intent intent = new Intent(EventFixture.app(), EventSearchAct.class);
		intent.putExtra("KeyWord", "羽毛球");
		EventSearchAct screen = Robolectric.buildActivity(EventSearchAct.class, intent).setup().get();
		XListView list = ((PulltorefreshListView) screen.findViewById(R.id.pulllistview)).getListView();
		// the club "羽毛球会…" matches too, but only the event is shown (after the list's header row)
		TestServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		list.performItemClick(null, 1, 1);
		TestServer.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(EventDetailActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// the detail loader keeps the event it opens
		assertTrue(EventFixture.app().getSharedPreferences("valsavia_data", 0).getString("EventDetail", "").contains(wanted));
	}
}
