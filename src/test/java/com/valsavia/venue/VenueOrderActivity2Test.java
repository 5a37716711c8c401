/*
 * Books courts on the seat-table screen for tomorrow and follows the choice to payment. open
 * writes the venue into preferences, waits until the private loading flag is down and the table
 * has rows, clicks the tomorrow date button, and then waits for that day's load. The other helpers
 * reach the table's rows, a court's check box, the total and the submit button. Each table row is
 * one time slot and each column is a court, so cell(row, court) picks one court at one time. The
 * tests check prices, the slot and hour limits, how adjoining hours merge into one payment item,
 * and whether each time label lines up with its row.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.venue.VenueOrderActivity2;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.VenuePayObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Booking courts on the seat table: the day after today, so no slot has begun. */
@RunWith(RobolectricTestRunner.class)
public class VenueOrderActivity2Test {
	private StubServer server;
	private VenueOrderActivity2 screen;

	@Before
	public void setUp() {
		server = TestServer.start();
		VenueFixture.loggedIn(server);
	}

	private void open(String venueId) throws Exception {
		VenueFixture.choseVenue(venueId, "场馆" + venueId);
		screen = Robolectric.buildActivity(VenueOrderActivity2.class).setup().get();
		// The first wait covers the load for the default day; clicking tomorrow starts a second
		// load, which must also end before the table is read.
		TestServer.waitFor(() -> !loading() && rows() > 0);
		screen.findViewById(R.id.rg_venue_date).findViewById(20001).performClick(); // tomorrow
		TestServer.waitFor(() -> !loading());
	}

	private boolean loading() {
		// Reads the screen's private loading field by reflection.
		return ReflectionHelpers.getField(screen, "loading");
	}

	private TableLayout table() {
		return (TableLayout) screen.findViewById(R.id.seat_table_view).findViewById(R.id.table);
	}

	private int rows() {
		return table().getChildCount();
	}

	private CheckBox cell(int row, int court) {
		return (CheckBox) ((TableRow) table().getChildAt(row)).getChildAt(court);
	}

	private String total() {
		return ((TextView) screen.findViewById(R.id.tv_totalPrice)).getText().toString();
	}

	private Intent submit() {
		ReflectionHelpers.setStaticField(com.valsavia.www.server.click.ClickDebouncer.class, "lastClickId", 0);
		screen.findViewById(R.id.btn_confirmorder).performClick();
		// Returns null when the submit is refused and no screen starts.
		return Shadows.shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void adjoiningHoursOfACourtGoToPaymentAsOneRangeWithTheirPrice() throws Exception {
		open("501");
		assertEquals(14, rows()); // 08:00 to 22:00, an hour a row
		// Rows start at 08:00, so rows 1 and 2 are 09:00 and 10:00 on court 0.
		cell(1, 0).performClick();
		cell(2, 0).performClick();
		cell(11, 2).performClick(); // the VIP court at 19:00, evening VIP price 70
		// 60 plus 60 for the two ordinary hours, plus 70 for the VIP hour, gives 190.00.
		assertEquals("190.00", total());
		// There are two entries: the adjoining hours on court 0 and the single VIP hour.
		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_myseat_content)).getChildCount());

		Intent pay = submit();
		assertEquals(PayActivity2.class.getName(), pay.getComponent().getClassName());
		assertEquals("Venuce", pay.getStringExtra("payType"));
		@SuppressWarnings("unchecked")
		List<VenuePayObj> items = (List<VenuePayObj>) pay.getSerializableExtra("payobjs");
		assertEquals(2, items.size());
		assertEquals("5011", items.get(0).getSiteid());
		// Rows 1 and 2 merge into one range, 09:00-11:00, priced 120.00.
		assertEquals("09:00-11:00", items.get(0).getTime());
		assertEquals("120.00", items.get(0).getPrice());
		assertEquals(StringUtils.getWeekDates().get(0).getDate(), items.get(0).getDate());
		assertEquals("190.00", VenueFixture.app().getPrefs().getString("ORDER_totalPrice", ""));
	}

	@Test
	public void eachTimeLabelStandsBesideItsRow() throws Exception {
		open("501");
		ViewGroup labels = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.yHeader)).getChildAt(0);
		int[] label = new int[2], row = new int[2];
		for (int i = 0; i < rows(); i++) {
			View time = labels.getChildAt(i);
			time.getLocationInWindow(label);
			cell(i, 0).getLocationInWindow(row);
			// The vertical centres of the label and of the row's first cell must match for every
			// row.
			assertEquals(row[1] + cell(i, 0).getHeight() / 2, label[1] + time.getHeight() / 2);
		}
	}

	@Test
	public void aBookedSlotCannotBeChosenAndAFifthHourIsRefused() throws Exception {
		JSONObject order = new JSONObject();
		order.put("ivenuesid", "501");
		order.put("orderno", "B1");
		// A stored order holds court 5011 from 09:00 to 10:00 on that date, so row 1 of court 0
		// must be disabled.
		order.put("items", JSON.parseArray("[{\"siteid\":\"5011\",\"date\":\"" + StringUtils.getWeekDates().get(0).getDate()
				+ "\",\"time\":\"09:00-10:00\",\"price\":\"60\"}]"));
		server.store.table("venueorders").add(order);
		try {
			open("501");
			assertFalse(cell(1, 0).isEnabled());
			assertTrue(cell(2, 0).isEnabled());
			// Rows 2 to 6 are 10:00 to 14:00; only the first four are taken, so 4 × 60 gives
			// 240.00.
			for (int row = 2; row <= 6; row++)
				cell(row, 0).performClick();
			assertTrue(cell(5, 0).isChecked());
			assertFalse(cell(6, 0).isChecked()); // 4 hours at most
			assertEquals("240.00", total());
		} finally {
			// The order is taken out again even when an assertion fails.
			server.store.table("venueorders").remove(order);
		}
	}

	@Test
	public void aLoneHalfHourIsNotBooked() throws Exception {
		open("502"); // half-hour slots from 09:00
		// 26 half-hour rows run from 09:00 to 22:00.
		assertEquals(26, rows());
		cell(0, 0).performClick();
		// A single half-hour is refused, so submit starts nothing.
		assertNull(submit());
		cell(1, 0).performClick();
		Intent pay = submit();
		@SuppressWarnings("unchecked")
		List<VenuePayObj> items = (List<VenuePayObj>) pay.getSerializableExtra("payobjs");
		// The two half-hours join into one hour, priced 60.00.
		assertEquals("09:00-10:00", items.get(0).getTime());
		assertEquals("60.00", items.get(0).getPrice());
	}
}
