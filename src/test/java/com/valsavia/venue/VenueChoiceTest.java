/*
 * Runs the venue picker and both venue-creation forms under Robolectric against a stub server,
 * with a user logged in before each test. Picking a row of the search list must finish the screen
 * with RESULT_OK and the venue's id, flagged as not new. The two creation forms take their region
 * from preferences that the test writes while the location request is open, then save to the
 * server's store and finish. Each creation test finds the saved venue by name, removes it from the
 * store, and then checks the fields that came from the form and from the preferences.
 */
package com.valsavia.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.venue.AddVenceActivity;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.model.venue.VenueCreateNewActivity;
import com.valsavia.model.venue.VenueMainActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Choosing a venue for a club, event or coach (openVenueSearch), and adding one that is missing (openAddVenue). */
@RunWith(RobolectricTestRunner.class)
public class VenueChoiceTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		VenueFixture.loggedIn(server);
	}

	@Test
	public void aListedVenueIsChosen() throws Exception {
		// With 502 as the only id in venuesidlist, the test waits for exactly one row, and that
		// row must come back as 502.
		Intent intent = new Intent(VenueFixture.app(), VenceSearchActivity2.class).putExtra("venuesidlist", "502");
		VenceSearchActivity2 screen = Robolectric.buildActivity(VenceSearchActivity2.class, intent).setup().get();
		ListView list = ((PulltorefreshListView) screen.findViewById(R.id.pulllistview)).getListView();
		// The count comes from the wrapped adapter, so header and footer views don't count; the
		// wait lasts until the server's answer has filled the list.
		TestServer.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		// Position 1 is the first venue, because the header-wrapping adapter gives position 0 to a
		// header view.
		list.performItemClick(null, 1, 0);
		ShadowActivity shadow = Shadows.shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("502", shadow.getResultIntent().getStringExtra("SelVenceId"));
		// With a default of true, this passes only if the screen put isNew into the result and set
		// it to false.
		assertFalse(shadow.getResultIntent().getBooleanExtra("isNew", true));
	}

	@Test
	public void aNewVenueIsKeptAndReturned() throws Exception {
		AddVenceActivity screen = Robolectric.buildActivity(AddVenceActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.name_edit)).setText("蛇口网羽中心");
		((EditText) screen.findViewById(R.id.phone_edit)).setText("0755-26000000");
		((EditText) screen.findViewById(R.id.detail_address_edit)).setText("蛇口工业八路");
		// The location row starts a picker for result; its intent is kept so that the answer can
		// be delivered to that same request.
		screen.findViewById(R.id.rl_location_venue_create).performClick();
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		// The result intent below is left empty, so the region has to come from these preferences;
		// the stored iregionalid checked later must match them.
		VenueFixture.app().getPrefs().putString("selectedCityName", "蛇口");
		VenueFixture.app().getPrefs().putString("selectedCityId", "44030502");
		Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent());

		screen.findViewById(R.id.tv_submit_venue_create).performClick();
		TestServer.waitFor(screen::isFinishing);
		JSONObject kept = server.store.get("venues", "svenuesname", "蛇口网羽中心");
		// The venue is removed before the asserts, so a failing check can't leave it in the store.
		server.store.remove("venues", v -> v == kept);
		assertEquals("44030502", kept.getString("iregionalid"));
		assertEquals("蛇口", kept.getString("sregionalname"));
		Intent result = Shadows.shadowOf(screen).getResultIntent();
		assertEquals(kept.getString("ivenuesid"), result.getStringExtra("SelVenceId"));
		// With a default of false, this passes only if isNew is present and true.
		assertTrue(result.getBooleanExtra("isNew", false));
	}

	@Test
	public void aVenueIsAddedFromTheVenueList() throws Exception {
		VenueMainActivity list = Robolectric.buildActivity(VenueMainActivity.class).setup().get();
		list.findViewById(R.id.right_btn).performClick();
		// The venue list's right button must start the creation form, and the form is built from
		// that started intent.
		Intent create = Shadows.shadowOf(list).getNextStartedActivity();
		VenueCreateNewActivity screen = Robolectric.buildActivity(VenueCreateNewActivity.class, create).setup().get();
		((EditText) screen.findViewById(R.id.edt_name_venue_create)).setText("罗湖体育馆");
		((EditText) screen.findViewById(R.id.edt_phone_venue_create)).setText("0755-82000000");
		((EditText) screen.findViewById(R.id.edt_contact_venue_create)).setText("陈经理");
		screen.findViewById(R.id.rl_location_venue_create).performClick();
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		VenueFixture.app().getPrefs().putString("selectedCityName", "罗湖区");
		VenueFixture.app().getPrefs().putString("selectedCityId", "440303");
		Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent());
		// Clears the debouncer's last click id, as VenueFixture.tap does, so that this submit
		// isn't dropped as a repeat of the location tap.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.valsavia.www.server.click.ClickDebouncer.class, "lastClickId", 0);
		screen.findViewById(R.id.tv_submit_venue_create).performClick();
		TestServer.waitFor(screen::isFinishing);
		JSONObject kept = server.store.get("venues", "svenuesname", "罗湖体育馆");
		server.store.remove("venues", v -> v == kept);
		// The contact name typed into the form is saved as scontacts.
		assertEquals("陈经理", kept.getString("scontacts"));
		assertEquals("440303", kept.getString("iregionalid"));
	}
}
