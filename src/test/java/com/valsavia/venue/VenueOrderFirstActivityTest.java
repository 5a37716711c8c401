/*
 * Books courts by count at venue 502 and checks the end time, the running total and what reaches
 * payment. The inputs are a start time from a popup, a length in hours, and the number of ordinary
 * and VIP courts. The test waits for the form to become visible before using it. Submitting writes
 * one order line for each court type into the VenueOrderInfo preference, together with the total
 * and today's date, and starts the venue payment screen. The test then builds that screen from the
 * started intent to check the hourly price it shows.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.model.venue.VenueOrderFirstActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Booking courts by count at a bnewbook venue: start, length, ordinary and VIP courts. */
@RunWith(RobolectricTestRunner.class)
public class VenueOrderFirstActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		VenueFixture.loggedIn(server);
		VenueFixture.choseVenue("502", "南山文体中心羽毛球馆");
	}

	@Test
	public void theChosenHoursAndCourtsArePricedAndGoToPayment() throws Exception {
		VenueOrderFirstActivity screen = Robolectric.buildActivity(VenueOrderFirstActivity.class).setup().get();
		View form = screen.findViewById(R.id.ll_content_venue_order_first);
		TestServer.waitFor(() -> form.getVisibility() == View.VISIBLE);

		screen.findViewById(R.id.tv_start_time_venue_order_first).performClick();
		// The time popup is a private field, so it and its confirm button are reached by
		// reflection.
		Object popup = ReflectionHelpers.getField(screen, "timePopup");
		((View) ReflectionHelpers.getField(popup, "confirmButton")).performClick(); // the first hour, 09:00
		((LinearLayout) screen.findViewById(R.id.ll_hours_venue_order_first)).getChildAt(2).performClick(); // 2 hours
		TextView total = (TextView) screen.findViewById(R.id.tv_total_venue_order_first);
		// 09:00 plus 2 hours ends at 11:00, and one ordinary court for those hours costs 120.00.
		assertEquals("11:00", ((TextView) screen.findViewById(R.id.tv_end_time_venue_order_first)).getText().toString());
		assertEquals("120.00", total.getText().toString());
		((EditText) screen.findViewById(R.id.tv_ordinary_qty_venue_order_first)).setText("2");
		((CheckBox) screen.findViewById(R.id.ck_vip_venue_order_first)).setChecked(true);
		((EditText) screen.findViewById(R.id.tv_vip_qty_venue_order_first)).setText("1");
		assertEquals("340.00", total.getText().toString()); // 2 x 120 + 1 x 100

		screen.findViewById(R.id.tv_submit_venue_order_first).performClick();
		Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(PayVenueActivity.class.getName(), pay.getComponent().getClassName());
		JSONArray info = JSON.parseArray(VenueFixture.app().getPrefs().getString("VenueOrderInfo", ""));
		// There is one line for the ordinary courts and one for the VIP court, which is marked
		// ssitetype 1.
		assertEquals(2, info.size());
		assertEquals("2", info.getJSONObject(0).getString("isiteqty"));
		assertEquals("09:00", info.getJSONObject(0).getString("stimefrom"));
		assertEquals("1", info.getJSONObject(1).getString("ssitetype"));
		assertEquals("340.00", VenueFixture.app().getPrefs().getString("ORDER_totalPrice", ""));
		// Unlike the seat table, this flow books for today.
		assertEquals(StringUtils.getToday().getDate(), VenueFixture.app().getPrefs().getString("VenueDate", ""));
		// the pay screen shows each line's price an hour: 120 for two hours is 60元/小时
		PayVenueActivity payScreen = Robolectric.buildActivity(PayVenueActivity.class, pay).setup().get();
		View line = ((LinearLayout) payScreen.findViewById(R.id.ll_order_detail_venue_pay)).getChildAt(1);
		assertEquals("60.0元/小时", ((TextView) line.findViewById(R.id.tv_style_price)).getText().toString());
	}
}
