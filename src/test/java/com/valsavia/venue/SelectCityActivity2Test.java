/*
 * Chooses an area for the coach list through the city screen and checks that the list is filtered.
 * With two coaches listed, the area label opens the city screen for a result. The test then picks
 * a city, then a district, then a place from the grid. The place id is written to prefs
 * coach_areaid, and only the result code goes back, so the list must read the area from prefs. One
 * coach is then left, and the label shows the place.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.venue.SelectCityActivity2;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The coach list's area: city, district, then a place of it; the list then shows that area's coaches. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivity2Test {

	@Before
	public void setUp() {
		TestServer.start();
		VenueFixture.loggedOut();
		// An empty city id makes the city screen begin with no city chosen.
		VenueFixture.app().getPrefs().putString("curCityId", "");
	}

	/**
	 * Each item is turned into JSON and its "name" read, so any item type fastjson can serialize
	 * works; returns -1 when no item has that name.
	 */
	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (name.equals(com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(item)).getString("name")))
				return i;
		}
		return -1;
	}

	@Test
	public void anAreaChosenFromTheCoachListFiltersIt() throws Exception {
		CoachMainActivity coaches = Robolectric.buildActivity(CoachMainActivity.class).setup().get();
		ListView coachList = ((PullToRefreshListView) coaches.findViewById(R.id.ptrlv_coach_main)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter, so the coach count is read from the wrapped
		// one.
		TestServer.waitFor(() -> ((HeaderViewListAdapter) coachList.getAdapter()).getWrappedAdapter().getCount() == 2);
		coaches.findViewById(R.id.tv_cityname_activity_venue).performClick();
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(coaches).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity2.class.getName(), pick.intent.getComponent().getClassName());

		SelectCityActivity2 screen = Robolectric.buildActivity(SelectCityActivity2.class, pick.intent).setup().get();
		ListView cities = (ListView) screen.findViewById(R.id.mc_citylist);
		// The city list is filled from the server, so the test waits until 深圳 is among its items.
		TestServer.waitFor(() -> cities.getAdapter() != null && indexOf(cities, "深圳") >= 0);
		// A click by position with no view is enough to choose the city.
		cities.performItemClick(null, indexOf(cities, "深圳"), 0);
		ListView districts = (ListView) screen.findViewById(R.id.mc_arealist);
		TestServer.waitFor(() -> districts.getAdapter() != null && indexOf(districts, "南山区") >= 0);
		districts.performItemClick(null, indexOf(districts, "南山区"), 0);
		LinearLayout grid = (LinearLayout) screen.findViewById(R.id.ll_region_content);
		TestServer.waitFor(() -> grid.getChildCount() > 0);
		LinearLayout row = (LinearLayout) grid.getChildAt(0);
		// In each grid row, the place names start at child 1.
		assertEquals("科技园", ((TextView) row.getChildAt(1)).getText().toString());
		row.getChildAt(1).performClick();
		// Choosing a place finishes the screen at once.
		assertTrue(screen.isFinishing());
		assertEquals("44030501", VenueFixture.app().getPrefs().getString("coach_areaid", ""));

		// No data intent goes back, so the list has to take the new area from prefs.
		Shadows.shadowOf(coaches).receiveResult(pick.intent, Shadows.shadowOf(screen).getResultCode(), null);
		// With the area set to 科技园, one of the two coaches is left.
		TestServer.waitFor(() -> ((HeaderViewListAdapter) coachList.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("科技园", ((TextView) coaches.findViewById(R.id.tv_cityname_activity_venue)).getText().toString());
	}
}
