/*
 * Shows a stored venue order and a venue's pictures. Each test puts its data into the stub
 * server's store and takes it out again in a finally block, even when a check fails. The order
 * test opens the detail as the order list does, with the order number and an empty booking id in
 * the extras, and waits for the venue name to appear. The picture test gives venue 501 two image
 * links served by the stub server and waits until both are added to the layout.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.venue.VenueImageShowActivity;
import com.valsavia.model.venue.VenueOrderThirdActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A booked order's detail (openVenueOrderThird from the order list), and a venue's pictures. */
@RunWith(RobolectricTestRunner.class)
public class VenueOrderThirdActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		VenueFixture.loggedIn(server);
	}

	/**
	 * Returns the text of a TextView on the screen as a String, for comparison.
	 */
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aPaidOrderShowsItsCourtsAndWhatWasPaid() throws Exception {
		JSONObject order = new JSONObject();
		order.put("orderno", "V9001");
		order.put("ivenuesid", "502");
		order.put("dbookdate", "2026-12-20");
		order.put("paystatues", "1");
		order.put("mcouponspay", "10");
		order.put("items", JSON.parseArray("[{\"ssitetype\":\"0\",\"stimefrom\":\"09:00\",\"stimeto\":\"11:00\",\"isiteqty\":\"2\",\"mprice\":\"120\"},"
				+ "{\"ssitetype\":\"1\",\"stimefrom\":\"09:00\",\"stimeto\":\"11:00\",\"isiteqty\":\"1\",\"mprice\":\"100\"}]"));
		server.store.table("venueorders").add(order);
		try {
			Intent intent = new Intent(VenueFixture.app(), VenueOrderThirdActivity.class)
					.putExtra("action", "1").putExtra("orderno", "V9001").putExtra("from", "orderlist").putExtra("ivenuesbookid", "");
			VenueOrderThirdActivity screen = Robolectric.buildActivity(VenueOrderThirdActivity.class, intent).setup().get();
			// An empty venue name means that the order hasn't loaded yet.
			TestServer.waitFor(() -> text(screen, R.id.tv_venue_name_venue_third).length() > 0);
			assertEquals("南山文体中心羽毛球馆", text(screen, R.id.tv_venue_name_venue_third));
			// Two ordinary courts at 120 plus one VIP court at 100 gives 340.
			assertEquals("340元", text(screen, R.id.tv_total_price_count_pay_venue_order));
			// 340 less the coupon payment of 10 leaves 330.0.
			assertEquals("330.0元", text(screen, R.id.tv_real_pay_count_pay_venue_order));
			assertEquals("预定成功", text(screen, R.id.tv_success_title_venue_order));
			assertEquals(4, ((LinearLayout) screen.findViewById(R.id.ll_detail_venue_order)).getChildCount()); // a heading and a row for each kind of court
			// 120 for two hours of a court: the hourly price
			assertEquals("60元/小时", ((TextView) ((LinearLayout) screen.findViewById(R.id.ll_detail_venue_order)).getChildAt(1).findViewById(R.id.tv_style_price)).getText().toString());
		} finally {
			server.store.table("venueorders").remove(order);
		}
	}

	@Test
	public void aVenuesPicturesAreShown() throws Exception {
		// The image links come from server.fileUrl, so the screen fetches them from the stub
		// server.
		server.store.get("venues", "ivenuesid", "501").put("pictures", JSON.parseArray("[\"" + server.fileUrl("a.png") + "\",\"" + server.fileUrl("b.png") + "\"]"));
		try {
			VenueFixture.choseVenue("501", "福田体育公园羽毛球馆");
			VenueImageShowActivity screen = Robolectric.buildActivity(VenueImageShowActivity.class).setup().get();
			LinearLayout pics = (LinearLayout) screen.findViewById(R.id.ll_pics_venue);
			TestServer.waitFor(() -> pics.getChildCount() == 2);
		} finally {
			server.store.get("venues", "ivenuesid", "501").remove("pictures");
		}
	}
}
