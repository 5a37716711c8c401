/*
 * Tests of the home tab fragment, which is reached through HomeActivityTest.openHome: the venue
 * count and banners loaded from the server, the bell dot for unread messages, which tiles need a
 * login, and city picking through an activity result. Data arrives in server replies, so the tests
 * poll view state with TestServer.waitFor instead of asserting right away. Screens opened by taps
 * are read off the home activity's shadow with nextScreen.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.home.dynpk.HomeFragment;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.user.LoginActivity;
import com.valsavia.widget.HomePicHolder;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		HomeFixture.loggedOut();
	}

	/**
	 * Cast fails if any fragment other than a HomeFragment carries the homeMainFragment tag.
	 */
	private static HomeFragment homeTab(HomeActivity home) {
		return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("homeMainFragment");
	}

	/**
	 * Consumes the next started intent, so consecutive calls see consecutive starts; it returns
	 * null when nothing was started, so assertEquals reports a mismatch instead of throwing a
	 * NullPointerException.
	 */
	private static String nextScreen(HomeActivity home) {
		Intent next = Shadows.shadowOf(home).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void showsTheBannersAndTheVenueCount() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		TextView venues = (TextView) home.findViewById(R.id.tv_venue_home_main);
		int venueCount = server.store.table("venues").size();
		// Expected text is built from the size of the venues table; for example, 3 venues give "场馆
		// [3家]".
		TestServer.waitFor(() -> ("场馆 [" + venueCount + "家]").equals(venues.getText().toString()));

		// Only banners whose position is "banner" count; the holder is a private field read by
		// reflection, and its getDataSum must reach that number.
		int shown = server.store.find("banners", b -> "banner".equals(b.getString("position"))).size();
		TestServer.waitFor(() -> ((HomePicHolder) ReflectionHelpers.getField(homeTab(home), "homePicHolder"))
				.getDataSum() == shown);
	}

	@Test
	public void unreadMessagesLightTheBellDot() throws Exception {
		JSONObject u = HomeFixture.user(server, "阿华", "pw");
		// The unread message (isread "0") is stored before login and opening, so the first load
		// after opening already sees it.
		JSONObject m = new JSONObject();
		m.put("iuserid", u.getString("iuserid"));
		m.put("gettype", "0");
		m.put("stitle", "系统通知");
		m.put("isread", "0");
		server.store.insert("messages", "icusmessageid", m);
		HomeFixture.loggedIn(u);

		HomeActivity home = HomeActivityTest.openHome();
		View dot = home.findViewById(R.id.img_new_news);
		TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);
	}

	@Test
	public void bellAndFriendsNeedLoginOtherTilesOpenTheirScreens() {
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.img_news_home_main).performClick();
		ShadowLooper.idleMainLooper();
		// When logged out, the bell leads to LoginActivity, while the coach tile and the search
		// field open their screens without a login check.
		assertEquals(LoginActivity.class.getName(), nextScreen(home));

		home.findViewById(R.id.ll_coach_home_main).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(CoachMainActivity.class.getName(), nextScreen(home));
		home.findViewById(R.id.tv_search_home_main).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(HomeSearchActivity.class.getName(), nextScreen(home));
	}

	@Test
	public void bellWithASessionOpensTheMessages() {
		HomeFixture.loggedIn(HomeFixture.user(server, "阿丽", "pw"));
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.img_news_home_main).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(NewsInfoActivity.class.getName(), nextScreen(home));
	}

	@Test
	public void aPickedCityReplacesTheShownOne() {
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.city_textview).performClick();
		ShadowLooper.idleMainLooper();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(home).getNextStartedActivityForResult();
		// The city list is started for a result with request code 1009.
		assertEquals(1009, pick.requestCode);
		// The choice is written to prefs before an empty RESULT_OK intent is delivered, so the
		// screen has to take the city from these prefs rather than from result extras.
		HomeFixture.app().getPrefs().putString("selectedCityName", "广州");
		HomeFixture.app().getPrefs().putString("selectedCityId", "440100");
		Shadows.shadowOf(home).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent());
		assertEquals("广州", ((TextView) home.findViewById(R.id.city_textview)).getText().toString());
		// The picked id must also be copied into curCityId.
		assertEquals("440100", HomeFixture.app().getPrefs().getString("curCityId", ""));
	}
}
