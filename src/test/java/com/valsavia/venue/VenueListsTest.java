/*
 * Exercises the venue list and the coach list with nobody logged in and curCityId blank. rows
 * counts only the data rows behind the header-wrapping adapter, and tapRow adds the header count,
 * so a row index means the same with or without a header. Tapping a venue stores its id, name,
 * address and order heading in preferences before the detail opens; tapping a coach stores
 * CoachId. One test points AppConfig.serverUrl at an unreachable address to show that the venues
 * loaded earlier are still listed, and it restores the address afterwards.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.context.AppConfig;
import com.valsavia.model.coach.CoachDetailsNewActivity;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.other.SearchActivity;
import com.valsavia.model.venue.VenueDetailActivity;
import com.valsavia.model.venue.VenueMainActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The venue list (menu 场馆) and the coach list (menu 教练, or a venue's coaches). */
@RunWith(RobolectricTestRunner.class)
public class VenueListsTest {

	@Before
	public void setUp() {
		TestServer.start();
		VenueFixture.loggedOut();
		VenueFixture.app().getPrefs().putString("curCityId", "");
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static Intent tapRow(android.app.Activity screen, ListView list, int row) {
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
		return Shadows.shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void venuesAreListedSearchedAndOpened() throws Exception {
		VenueMainActivity screen = Robolectric.buildActivity(VenueMainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_venue_main)).getRefreshableView();
		// Both venues in the stub data load before the search narrows the list.
		TestServer.waitFor(() -> rows(list) == 2);

		VenueFixture.app().getPrefs().putString("ORDER_name", "上一单的场馆"); // e.g. an order paid from 我的订单
		((EditText) screen.findViewById(R.id.et_keyword_venue_main)).setText("南山");
		screen.findViewById(R.id.tv_search_venue_main).performClick();
		// The keyword 南山 leaves only venue 502.
		TestServer.waitFor(() -> rows(list) == 1);
		Intent detail = tapRow(screen, list, 0);
		assertEquals(VenueDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The stale ORDER_name set above must be overwritten by the tapped venue.
		assertEquals("502", VenueFixture.app().getPrefs().getString("VenueId", ""));
		assertEquals("南山文体中心羽毛球馆", VenueFixture.app().getPrefs().getString("VenueName", ""));
		// the pay screens are headed by ORDER_name and ORDER_address
		assertEquals("南山文体中心羽毛球馆", VenueFixture.app().getPrefs().getString("ORDER_name", ""));
		assertEquals("深圳市南山区南山大道2093号", VenueFixture.app().getPrefs().getString("ORDER_address", ""));
	}

	@Test
	public void venuesListedEarlierAreShownWhenTheServerCantBeReached() throws Exception {
		ListView first = ((PullToRefreshListView) Robolectric.buildActivity(VenueMainActivity.class).setup().get()
				.findViewById(R.id.ptrlv_venue_main)).getRefreshableView();
		TestServer.waitFor(() -> rows(first) == 2);
		// AppConfig.serverUrl is static, so the old value is saved and put back in finally;
		// otherwise later tests would also miss the server.
		String url = AppConfig.serverUrl;
		AppConfig.serverUrl = "http://127.0.0.1:1/Interface.ashx"; // the server can't be reached
		try {
			ListView list = ((PullToRefreshListView) Robolectric.buildActivity(VenueMainActivity.class).setup().get()
					.findViewById(R.id.ptrlv_venue_main)).getRefreshableView();
			TestServer.waitFor(() -> "检查网络~".equals(ShadowToast.getTextOfLatestToast()));
			// The count is still two even though this screen's request failed, so the list shows
			// the venues from the first load.
			assertEquals(2, rows(list));
		} finally {
			AppConfig.serverUrl = url;
		}
	}

	@Test
	public void aVenuesCoachesAreListedAndOpened() throws Exception {
		// The venuesid extra narrows the coach list to venue 502's one coach.
		Intent intent = new Intent(VenueFixture.app(), CoachMainActivity.class).putExtra("venuesid", "502");
		CoachMainActivity screen = Robolectric.buildActivity(CoachMainActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_coach_main)).getRefreshableView();
		TestServer.waitFor(() -> rows(list) == 1);
		Intent detail = tapRow(screen, list, 0);
		assertEquals(CoachDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("702", VenueFixture.app().getPrefs().getString("CoachId", ""));
	}

	@Test
	public void theCoachSearchFormHandsOnItsKeyword() throws Exception {
		// searchType is a static field, so it is set before the form is built.
		SearchActivity.searchType = 2;
		SearchActivity form = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals("搜索", ((TextView) form.findViewById(R.id.status_title)).getText().toString());
		((EditText) form.findViewById(R.id.et_keyword)).setText("李明");
		form.findViewById(R.id.search).performClick();
		// Search finishes the form and hands the keyword on through the static searchPending and
		// searchParams.
		assertTrue(form.isFinishing() && SearchActivity.searchPending);
		assertEquals("李明", SearchActivity.searchParams.get("keyword"));
		// searchPending is static, so it is cleared here to keep it from carrying into other
		// tests.
		SearchActivity.searchPending = false;
	}
}
