/*
 * Tests both coach detail pages, each of which reads the coach from prefs CoachId (701). On each
 * page the test follows the coach and checks the collect row that the server stores. That row is
 * then deleted so the page's next step starts unfollowed. The newer page's order dialog is driven
 * through its private fields to order two teaching hours, and the older page's reserve button must
 * open the booking screen. A last test points the client at an unreachable address and taps share
 * on both pages.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valsavia.context.AppConfig;
import com.valsavia.model.coach.CoachDetailsActivity;
import com.valsavia.model.coach.CoachDetailsNewActivity;
import com.valsavia.model.coach.CoachOrderActivity2;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** A coach's page from the coach list (CoachDetailsNewActivity) and from home or favourites (CoachDetailsActivity); prefs CoachId. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailsTest {
	private StubServer server;
	/**
	 * The signed-in user's id, used to match collect rows.
	 */
	private String user;

	@Before
	public void setUp() {
		server = TestServer.start();
		user = VenueFixture.loggedIn(server);
		// Both pages take the coach's id and name from these prefs, not from intent extras.
		VenueFixture.app().getPrefs().putString("CoachId", "701");
		VenueFixture.app().getPrefs().putString("CoachName", "李明");
	}

	/**
	 * True when the store holds a follow by this user of coach 701; a follow has type "1".
	 */
	private boolean follows() {
		return !server.store.find("collects", c -> user.equals(c.getString("iuserid")) && "701".equals(c.getString("iid"))
				&& "1".equals(c.getString("type"))).isEmpty();
	}

	@Test
	public void aCoachIsFollowedAndTwoTeachingHoursAreOrdered() throws Exception {
		CoachDetailsNewActivity screen = Robolectric.buildActivity(CoachDetailsNewActivity.class).setup().get();
		TextView name = (TextView) screen.findViewById(R.id.tv_name_coach_detail);
		// The name comes from the server, so the page is loaded once it appears.
		TestServer.waitFor(() -> name.getText().toString().contains("李明"));

		View follow = screen.findViewById(R.id.topbar).findViewById(R.id.right_imgbtn);
		// The follow button only gets its listener after the coach has loaded; tapping it sooner
		// would do nothing.
		TestServer.waitFor(follow::hasOnClickListeners);
		VenueFixture.tap(follow);
		TestServer.waitFor(this::follows);
		// Deleting the follow stops it from leaking into later steps or tests.
		server.store.remove("collects", c -> user.equals(c.getString("iuserid")));

		VenueFixture.tap(screen.findViewById(R.id.tv_pay_coach_order));
		// The order dialog and its controls are private, so they are reached through reflection.
		Object order = ReflectionHelpers.getField(screen, "payDialog");
		((android.widget.RadioGroup) ReflectionHelpers.getField(order, "typeGroup")).findViewById(R.id.rb_teach_coach_create).performClick();
		View add = ReflectionHelpers.getField(order, "addButton");
		// Two taps on add raise the count to 2 hours.
		add.performClick();
		add.performClick();
		VenueFixture.tap(ReflectionHelpers.getField(order, "submitButton"));
		Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(PayActivity2.class.getName(), pay.getComponent().getClassName());
		assertEquals("2", pay.getStringExtra("ihours"));
		assertEquals("0", pay.getStringExtra("booktype"));
		// The total for the two hours is stored in prefs, not put in the intent: 200 here.
		assertEquals("200", VenueFixture.app().getPreferences().getString("ORDER_totalPrice", ""));
		assertEquals("教练", VenueFixture.app().getPreferences().getString("orderType_sel", ""));
	}

	@Test
	public void theOtherCoachPageFollowsAndOpensTheBooking() throws Exception {
		CoachDetailsActivity screen = Robolectric.buildActivity(CoachDetailsActivity.class).setup().get();
		TextView focus = (TextView) screen.findViewById(R.id.item_focuse_coach_details).findViewById(R.id.tv_count_item_text);
		// The follower count starts at 0; after the tap it must read 1, and that shows the page
		// counted the new follow.
		TestServer.waitFor(() -> "0".equals(focus.getText().toString()));
		VenueFixture.tap(screen.findViewById(R.id.ll_collect_coach_details));
		TestServer.waitFor(() -> "1".equals(focus.getText().toString()));
		assertTrue(follows());
		server.store.remove("collects", c -> user.equals(c.getString("iuserid")));

		VenueFixture.tap(screen.findViewById(R.id.ll_reserve_coach_details));
		// The reserve button opens the week booking screen.
		assertEquals(CoachOrderActivity2.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareTappedWhileTheCoachIsNotLoadedLeavesBothPagesOpen() throws Exception {
		String url = AppConfig.serverUrl;
		// Port 1 on localhost refuses connections, so the coach never loads on either page.
		AppConfig.serverUrl = "http://127.0.0.1:1/Interface.ashx"; // the server can't be reached
		try {
			CoachDetailsNewActivity screen = Robolectric.buildActivity(CoachDetailsNewActivity.class).setup().get();
			VenueFixture.tap(screen.findViewById(R.id.topbar).findViewById(R.id.right_imgbtn1));
			CoachDetailsActivity other = Robolectric.buildActivity(CoachDetailsActivity.class).setup().get();
			VenueFixture.tap(other.findViewById(R.id.topbar).findViewById(R.id.right_imgbtn));
			// Share tapped before the coach has loaded must leave both pages open.
			assertFalse(screen.isFinishing() || other.isFinishing());
		} finally {
			// The URL is static, so it is restored for later tests even if a check fails.
			AppConfig.serverUrl = url;
		}
	}
}
