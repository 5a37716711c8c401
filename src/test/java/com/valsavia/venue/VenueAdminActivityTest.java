/*
 * Covers the venue manager's court screen for venue 501. One test books two hours of one court for
 * a named customer and checks the stored venue order. It then waits for the grid to be redrawn and
 * taps the booked cell to see the customer in a dialog. The other test wraps the server's
 * venuesorder action so that the third court ends two hours early, and checks that every row is
 * still drawn.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.venue.VenueAdminActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The venue manager (user centre, prefs sid = the managed venue) books a court for a customer and looks the booking up. */
@RunWith(RobolectricTestRunner.class)
public class VenueAdminActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		VenueFixture.loggedIn(server);
		VenueFixture.app().getPreferences().putString("sid", "501");
		VenueFixture.app().getPreferences().putString("sname", "福田体育公园羽毛球馆");
		// Emptied so the wait below can tell when the screen has stored the day it shows.
		VenueFixture.app().getPreferences().putString("VenueDate", "");
	}

	@Test
	public void aCourtIsBookedForACustomerAndThenShowsTheBooking() throws Exception {
		VenueAdminActivity screen = Robolectric.buildActivity(VenueAdminActivity.class).setup().get();
		LinearLayout seats = (LinearLayout) screen.findViewById(R.id.ll_seat);
		// Loading is done when all 15 rows exist and the screen has written the day it shows.
		TestServer.waitFor(() -> seats.getChildCount() == 15
				&& !"".equals(VenueFixture.app().getPreferences().getString("VenueDate", "")));
		String day = VenueFixture.app().getPreferences().getString("VenueDate", "");

		VenueFixture.tap(seats.findViewWithTag(1003)); // 1号场 09:00-10:00 (three courts a row)
		VenueFixture.tap(seats.findViewWithTag(1006)); // and 10:00-11:00
		VenueFixture.tap(screen.findViewById(R.id.btn_confirmorder));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_admin).getVisibility());
		// The price for the two hours is filled in as 120.
		assertEquals("120", ((EditText) screen.findViewById(R.id.et_price)).getText().toString());
		((EditText) screen.findViewById(R.id.et_username)).setText("张三");
		((EditText) screen.findViewById(R.id.et_usermobile)).setText("13800001111");
		// Kept so that the redraw after booking can be recognised by a new view under the same
		// tag.
		View before = seats.findViewWithTag(1003);
		VenueFixture.tap(screen.findViewById(R.id.btn_pay));
		TestServer.waitFor(() -> !server.store.find("venueorders", o -> "张三".equals(o.getString("username"))).isEmpty());
		List<JSONObject> kept = server.store.find("venueorders", o -> "张三".equals(o.getString("username")));
		try {
			JSONObject item = kept.get(0).getJSONArray("items").getJSONObject(0);
			assertEquals("5011", item.getString("siteid"));
			// Non-digits are stripped from both sides, so only the digits of the date are
			// compared, whatever the separators.
			assertEquals(day.replace("-", ""), item.getString("date").replaceAll("\\D", ""));
			assertEquals("120", kept.get(0).getString("mtotal"));

			// The booked cell is a new view once the grid reloads; tapping the old one would miss
			// the booking.
			TestServer.waitFor(() -> seats.findViewWithTag(1003) != null && seats.findViewWithTag(1003) != before);
			VenueFixture.tap(seats.findViewWithTag(1003));
			TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("张三", ((TextView) dialog.findViewById(R.id.tv_username)).getText().toString());
			assertEquals("13800001111", ((TextView) dialog.findViewById(R.id.tv_usermobile)).getText().toString());
		} finally {
			// Removes only this test's orders from the shared store.
			server.store.remove("venueorders", o -> kept.contains(o));
		}
	}

	@Test
	public void aCourtThatClosesTwoHoursEarlierStillGetsEveryRowDrawn() throws Exception {
		// The registered actions are private, so the map is read by reflection to keep the
		// original handler.
		Map<String, StubServer.Action> actions = ReflectionHelpers.getField(server, "actions");
		StubServer.Action venueSeats = actions.get("venuesorder");
		server.register("venuesorder", (q, store) -> {
			JSONObject reply = venueSeats.handle(q, store);
			JSONObject court = reply.getJSONArray("items").getJSONObject(2); // 3号场 closes at 20:00
			String price = court.getString("price");
			// The price is cut at the second-last '|': "a|b|c|d" becomes "a|b", so the two last
			// hours are dropped.
			court.put("price", price.substring(0, price.lastIndexOf('|', price.lastIndexOf('|') - 1)));
			String value = court.getString("sitevalue");
			// Two characters are taken off sitevalue, matching the two hours dropped from the
			// price.
			court.put("sitevalue", value.substring(0, value.length() - 2));
			return reply;
		});
		try {
			VenueAdminActivity screen = Robolectric.buildActivity(VenueAdminActivity.class).setup().get();
			LinearLayout seats = (LinearLayout) screen.findViewById(R.id.ll_seat);
			TestServer.waitFor(() -> seats.getChildCount() == 15);
			// The last row still has three children, so the short court does not cut rows short
			// for the others.
			assertEquals(3, ((LinearLayout) seats.getChildAt(14)).getChildCount());
		} finally {
			// The original handler is put back even if the check fails.
			server.register("venuesorder", venueSeats);
		}
	}
}
