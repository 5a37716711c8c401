/*
 * Opens a venue's detail screen the way its list row does, by writing the venue into preferences,
 * and checks what the screen shows and where its taps lead. open waits until the address text is
 * filled, which marks the detail as loaded. tap clears the click debouncer before each click and
 * returns the intent that the click started, or null if it started none. Venue 501 leads to the
 * seat-table booking screen and venue 502 to booking by count. The training flow ends on the
 * payment screen, with the train id and the total kept in preferences.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.venue.VenueDetailActivity;
import com.valsavia.model.venue.VenueDetailsTrainActivity;
import com.valsavia.model.venue.VenueOrderActivity2;
import com.valsavia.model.venue.VenueOrderFirstActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;
import com.valsavia.www.server.click.ClickDebouncer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A venue's detail, as a tap on its row opens it (prefs VenueId, VenueName; extra booktype). */
@RunWith(RobolectricTestRunner.class)
public class VenueDetailActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		VenueFixture.loggedIn(server);
	}

	private VenueDetailActivity open(String id) throws Exception {
		VenueFixture.choseVenue(id, "场馆" + id);
		Intent intent = new Intent(VenueFixture.app(), VenueDetailActivity.class).putExtra("booktype", "");
		VenueDetailActivity screen = Robolectric.buildActivity(VenueDetailActivity.class, intent).setup().get();
		TextView address = (TextView) screen.findViewById(R.id.tv_location_venue_details);
		// An empty address means that the server's answer hasn't arrived yet.
		TestServer.waitFor(() -> address.getText().length() > 0);
		return screen;
	}

	private Intent tap(android.app.Activity screen, int id) {
		// The reset lets taps that follow each other quickly all reach their handlers.
		ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastClickId", 0);
		screen.findViewById(id).performClick();
		return Shadows.shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void showsTheVenueAndBooksOnTheSeatTableOrByCount() throws Exception {
		VenueDetailActivity screen = open("501");
		assertEquals("深圳市福田区福强路3030号", ((TextView) screen.findViewById(R.id.tv_location_venue_details)).getText());
		assertEquals("( 1 )", ((TextView) screen.findViewById(R.id.tv_count_coach_venue_details)).getText());
		assertEquals("( 2 )", ((TextView) screen.findViewById(R.id.tv_count_train_venue_details)).getText());
		LinearLayout services = (LinearLayout) screen.findViewById(R.id.ll_venuedateContent);
		assertEquals(6, services.getChildCount()); // character "1&2&3&5&6&8"
		assertEquals("停车", ((TextView) services.getChildAt(0)).getText());

		Intent coaches = tap(screen, R.id.ll_coach_venue_details);
		assertEquals(CoachMainActivity.class.getName(), coaches.getComponent().getClassName());
		// The coach list is opened for this venue through the venuesid extra.
		assertEquals("501", coaches.getStringExtra("venuesid"));
		assertEquals(VenueOrderActivity2.class.getName(), tap(screen, R.id.tv_submit_venue_details).getComponent().getClassName());

		// Venue 502 books by count, so the same submit button leads to VenueOrderFirstActivity
		// instead.
		VenueDetailActivity newBooking = open("502");
		assertEquals(VenueOrderFirstActivity.class.getName(), tap(newBooking, R.id.tv_submit_venue_details).getComponent().getClassName());
	}

	@Test
	public void aTrainingIsChosenAndPaid() throws Exception {
		VenueDetailActivity detail = open("501");
		Intent train = tap(detail, R.id.ll_train_venue_details);
		VenueDetailsTrainActivity screen = Robolectric.buildActivity(VenueDetailsTrainActivity.class, train).setup().get();
		// Picks a training option inside rg_venue_train by its view id.
		screen.findViewById(R.id.rg_venue_train).findViewById(10001).performClick();
		Intent pay = tap(screen, R.id.tv_submit);
		assertNotNull(pay);
		assertEquals(PayActivity2.class.getName(), pay.getComponent().getClassName());
		assertEquals("成人入门班 4课时", pay.getStringArrayListExtra("orderdes").get(0));
		// The chosen training and its total are handed to payment through these preferences; 400
		// is the total for the option picked.
		assertEquals("602", VenueFixture.app().getPrefs().getString("ORDER_trainId", ""));
		assertEquals("400", VenueFixture.app().getPrefs().getString("ORDER_totalPrice", ""));
	}

	@Test
	public void aVenueWithoutAPlaceSaysSoWhenItsAddressIsTapped() throws Exception {
		// as a venue registered from the app: no coordinates
		server.store.get("venues", "ivenuesid", "501").remove("igisx");
		server.store.get("venues", "ivenuesid", "501").remove("igisy");
		VenueDetailActivity screen = open("501");
		tap(screen, R.id.rl_location_venue_details);
		// With igisx and igisy gone, tapping the address only shows this toast.
		assertEquals("该场馆暂无位置信息", ShadowToast.getTextOfLatestToast());
	}
}
