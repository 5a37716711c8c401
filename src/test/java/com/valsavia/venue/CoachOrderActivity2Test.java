/*
 * Covers booking a coach's hours on the week grid and paying for them from the balance. In the
 * grid, rows are hours and columns are days. openNextWeek waits for the first week, switches to
 * next week and waits until the header shows that week's first day. Chosen cells set the total and
 * become the payobjs list sent to the pay screen; paying then stores a coach order with one item
 * per hour. Other tests put an order into the store to close an hour, change the stored price to
 * use cents, and book from the coach's own admin screen.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.coach.CoachAdminActivity;
import com.valsavia.model.coach.CoachOrderActivity2;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.DateTimeUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.CoachPayObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

/** Booking a coach's hours of next week, a day a column. */
@RunWith(RobolectricTestRunner.class)
public class CoachOrderActivity2Test {
	private StubServer server;
	private CoachOrderActivity2 screen;
	/**
	 * The signed-in user's id, used to find this user's coach order.
	 */
	private String user;

	@Before
	public void setUp() {
		server = TestServer.start();
		user = VenueFixture.loggedIn(server);
		VenueFixture.app().getPrefs().putString("CoachId", "701");
		VenueFixture.app().getPrefs().putString("CoachName", "李明");
	}

	private TableLayout table() {
		return (TableLayout) screen.findViewById(R.id.seat_table_view).findViewById(R.id.table);
	}

	/**
	 * The row index is the hour slot, counted from 09:00; the column index is the day of the week
	 * shown.
	 */
	private CheckBox cell(int row, int day) {
		return (CheckBox) ((TableRow) table().getChildAt(row)).getChildAt(day);
	}

	/**
	 * The header's first column must match getFormattedDate(1, 0), the same date the item checks
	 * use. So the grid shows next week before any cell is tapped.
	 */
	private void openNextWeek() throws Exception {
		screen = Robolectric.buildActivity(CoachOrderActivity2.class).setup().get();
		TestServer.waitFor(() -> table().getChildCount() > 0);
		screen.findViewById(R.id.rl_nextweek).performClick();
		android.view.ViewGroup days = (android.view.ViewGroup) screen.findViewById(R.id.seatXheader);
		TestServer.waitFor(() -> DateTimeUtils.getFormattedDate(1, 0).equals(((TextView) days.getChildAt(0)).getText().toString()));
	}

	/**
	 * Passes only when the view has a height and its bottom edge is inside the window, so it shows
	 * without scrolling.
	 */
	private void assertShown(int id) {
		View view = screen.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= screen.getWindow().getDecorView().getHeight());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void chosenHoursOfNextWeekArePaidAsACoachOrderOfThoseHours() throws Exception {
		openNextWeek();
		// One row per hour from 09:00 to 21:00, so 12 rows.
		assertEquals(12, table().getChildCount()); // 09:00 to 21:00
		cell(0, 0).performClick();
		cell(1, 0).performClick();
		// The cells are 09:00-10:00 and 10:00-11:00 on day 0, plus 12:00-13:00 on day 2 (row 3).
		cell(3, 2).performClick();
		// Three hours give 300.00, which is 100 an hour at this coach's teaching price.
		assertEquals("300.00", ((TextView) screen.findViewById(R.id.tv_totalPrice)).getText().toString());
		assertShown(R.id.seat_table_view);
		assertShown(R.id.ll_myseat_content);
		assertShown(R.id.btn_confirmorder);

		screen.findViewById(R.id.btn_confirmorder).performClick();
		Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(PayActivity2.class.getName(), pay.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<CoachPayObj> items = (List<CoachPayObj>) pay.getSerializableExtra("payobjs");
		assertEquals(3, items.size());
		assertEquals(DateTimeUtils.getFormattedDate(1, 0), items.get(0).getDate());
		assertEquals("09:00-10:00", items.get(0).getTime());
		assertEquals("教练", VenueFixture.app().getPrefs().getString("orderType_sel", ""));

		// A balance of 300 exactly covers the total, so the balance alone can pay.
		server.store.get("users", "iuserid", user).put("balance", 300.0);
		PayActivity2 confirm = Robolectric.buildActivity(PayActivity2.class, pay).setup().get();
		TextView balance = (TextView) confirm.findViewById(R.id.balance_value_textview);
		// The balance loads from the server; the check box must only be ticked once it has loaded.
		TestServer.waitFor(() -> balance.getText().toString().startsWith("300"));
		((CheckBox) confirm.findViewById(R.id.isBalancePayCheckBox)).setChecked(true);
		confirm.findViewById(R.id.confirm_btn).performClick();
		// bpaysuccess "1" marks the order as paid.
		TestServer.waitFor(() -> server.store.find("coachorders", o -> "1".equals(o.getString("bpaysuccess"))).size() == 1);
		JSONObject order = server.store.find("coachorders", o -> user.equals(o.getString("iuserid"))).get(0);
		assertEquals("300.00", order.getString("mtotal"));
		JSONObject third = order.getJSONArray("items").getJSONObject(2);
		// The third item is the row-3, day-2 cell: 12:00-13:00 on the third day shown.
		assertEquals(DateTimeUtils.getFormattedDate(1, 2) + " 12:00-13:00", third.getString("date") + " " + third.getString("time"));
	}

	@Test
	public void anHourBookedByOthersIsClosed() throws Exception {
		// An order put straight into the store for coach 701, holding 10:00-11:00 on day 1 of next
		// week.
		JSONObject order = new JSONObject();
		order.put("icoachid", "701");
		order.put("orderno", "C1");
		order.put("items", JSON.parseArray("[{\"date\":\"" + DateTimeUtils.getFormattedDate(1, 1)
				+ "\",\"time\":\"10:00-11:00\",\"price\":\"100\"}]"));
		server.store.table("coachorders").add(order);
		try {
			openNextWeek();
			// Only that day's 10:00 cell (row 1, column 1) is closed; the same hour on day 0 stays
			// open.
			assertFalse(cell(1, 1).isEnabled());
			assertEquals(true, cell(1, 0).isEnabled());
		} finally {
			server.store.table("coachorders").remove(order);
		}
	}

	@Test
	public void hoursPricedWithCentsAddUpToTheFullTotal() throws Exception {
		// Two hours at 80.55 must add up to 161.10; the 陪练 price of 80 is not used.
		server.store.get("coaches", "iid", "701").put("price", "单教&80.55|陪练&80");
		openNextWeek();
		cell(0, 0).performClick();
		cell(1, 0).performClick();
		assertEquals("161.10", ((TextView) screen.findViewById(R.id.tv_totalPrice)).getText().toString());
	}

	@Test
	public void theCoachBooksTheTappedHourForACustomer() throws Exception {
		// The coach admin screen takes the coach id from sid.
		VenueFixture.app().getPreferences().putString("sid", "701");
		CoachAdminActivity admin = Robolectric.buildActivity(CoachAdminActivity.class).setup().get();
		LinearLayout seats = (LinearLayout) admin.findViewById(R.id.ll_seat);
		// Cells are added once the day's bookings load; tag 1000 is used as the first cell.
		TestServer.waitFor(() -> seats.findViewWithTag(1000) != null);
		VenueFixture.tap(seats.findViewWithTag(1000)); // today, the first row: 09:00-10:00
		VenueFixture.tap(admin.findViewById(R.id.btn_confirmorder));
		((EditText) admin.findViewById(R.id.et_username)).setText("张三");
		((EditText) admin.findViewById(R.id.et_usermobile)).setText("13800001111");
		VenueFixture.tap(admin.findViewById(R.id.btn_pay));
		TestServer.waitFor(() -> !server.store.find("coachorders", o -> "张三".equals(o.getString("username"))).isEmpty());
		JSONObject item = server.store.find("coachorders", o -> "张三".equals(o.getString("username"))).get(0)
				.getJSONArray("items").getJSONObject(0);
		// The booked date is today, formatted as yyyy-MM-dd.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date()),
				item.getString("date"));
		assertEquals("09:00-10:00", item.getString("time"));
	}
}
