/*
 * Takes a coach through joining from the create screen and then editing the same profile. Joining
 * fills the form, picks a venue through the venue search screen's result and submits; the test
 * then checks the stored coach's venue and region. The profile is then reopened in edit mode
 * (action 1) with prefs sid set to the new coach's id. Its price is changed and the test checks
 * that the stored row was updated rather than a second one added. The coach row is removed at the
 * end even when a check fails.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.coach.CoachCreateActivity;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** 我要加入 (openCoachCreate from the coach list) and the coach's own profile (action 1, prefs sid). */
@RunWith(RobolectricTestRunner.class)
public class CoachCreateActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		// Every request in this class is made as a signed-in user.
		VenueFixture.loggedIn(server);
	}

	/**
	 * Returns the current text of an EditText on the screen.
	 */
	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the field's text directly, without key events.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aCoachJoinsAtAVenueAndEditsTheProfile() throws Exception {
		CoachCreateActivity screen = Robolectric.buildActivity(CoachCreateActivity.class).setup().get();
		type(screen, R.id.edt_name_coach, "赵教练");
		type(screen, R.id.edt_teach_age_coach, "5");
		((CheckBox) screen.findViewById(R.id.ck_teach_only_coach_create)).setChecked(true);
		type(screen, R.id.edt_teach_only_coach, "150");
		// Tapping the venue name starts the venue search screen for a result, not a plain start.
		screen.findViewById(R.id.tv_name_venue_coach).performClick();
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(VenceSearchActivity2.class.getName(), pick.getComponent().getClassName());
		// The extras a venue pick returns: the venue id and name, and isNew false.
		Intent chosen = new Intent().putExtra("SelVenceId", "502").putExtra("SelVenceName", "南山文体中心羽毛球馆").putExtra("isNew", false);
		// Delivering the result fills in the chosen venue that the join request sends.
		Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, chosen);
		screen.findViewById(R.id.joinBtn).performClick();
		TestServer.waitFor(screen::isFinishing);

		// The coach is found by name, so it must be unique in the store.
		JSONObject coach = server.store.get("coaches", "name", "赵教练");
		try {
			assertEquals("502", coach.getString("ivenuesid"));
			// The region id is not typed into the form; it comes with the chosen venue 502.
			assertEquals("44030501", coach.getString("iregionalid"));

			// Edit mode loads the coach whose id is in prefs sid.
			VenueFixture.app().getPrefs().putString("sid", coach.getString("iid"));
			Intent edit = new Intent(VenueFixture.app(), CoachCreateActivity.class).putExtra("action", 1);
			CoachCreateActivity profile = Robolectric.buildActivity(CoachCreateActivity.class, edit).setup().get();
			// The form is empty until the profile loads from the server; a filled name field shows
			// that the load has finished.
			TestServer.waitFor(() -> text(profile, R.id.edt_name_coach).length() > 0);
			assertEquals("150", text(profile, R.id.edt_teach_only_coach));
			type(profile, R.id.edt_teach_only_coach, "180");
			profile.findViewById(R.id.joinBtn).performClick();
			TestServer.waitFor(profile::isFinishing);
			// Still one coach named 赵教练 after saving, so saving in edit mode updates the coach and
			// adds no row.
			assertEquals(1, server.store.find("coaches", c -> "赵教练".equals(c.getString("name"))).size());
			// The stored price keeps both parts: 单教 is now 180 and 陪练 stays empty because its box
			// was never checked.
			assertEquals("单教&180|陪练&", coach.getString("price"));
		} finally {
			// Removes by identity, so other coaches in the shared store stay untouched.
			server.store.remove("coaches", c -> c == coach);
		}
	}
}
