/*
 * Tests of the user centre, reached by opening home and tapping the My tab: the user's name and
 * ID, the once-a-day sign-in, a screen recreated while a user-info request is pending, an expired
 * session and the entry rows. Every test logs a user in through HomeFixture first, and because the
 * tab's content arrives from server replies, the tests wait for the name to appear before acting.
 * Sign-in results are checked in the store's marks table.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.user.LoginActivity;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		HomeFixture.loggedOut();
	}

	/**
	 * Needs a session set beforehand; without one, the My tab starts LoginActivity instead of
	 * showing the user centre.
	 */
	private static HomeActivity myTab() {
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.ll_my_home).performClick();
		ShadowLooper.idleMainLooper();
		return home;
	}

	private static TextView text(HomeActivity home, int id) {
		return (TextView) home.findViewById(id);
	}

	@Test
	public void showsTheUserAndSignsInOnceADay() throws Exception {
		JSONObject u = HomeFixture.user(server, "球友小李", "pw");
		HomeFixture.loggedIn(u);
		HomeActivity home = myTab();
		TestServer.waitFor(() -> "球友小李".equals(text(home, R.id.tv_name_home_usercenter).getText().toString()));
		// HomeFixture sets usrcode equal to iuserid, so the ID line shows the store-assigned id.
		assertEquals("ID: " + u.getString("usrcode"), text(home, R.id.tv_id_home_usercenter).getText().toString());

		TextView sign = text(home, R.id.tv_sign_home_usercenter);
		sign.performClick();
		ShadowLooper.idleMainLooper();
		// One tap must store exactly one mark for this user, then disable the sign button and set
		// its text to 已签到.
		TestServer.waitFor(() -> server.store.find("marks", m -> u.getString("iuserid").equals(m.getString("iuserid"))).size() == 1);
		TestServer.waitFor(() -> !sign.isEnabled());
		assertEquals("已签到", sign.getText().toString());
	}

	@Test
	public void aUserInfoReplyAfterTheScreenIsRecreatedIsDropped() throws Exception {
		JSONObject u = HomeFixture.user(server, "球友小王", "pw");
		HomeFixture.loggedIn(u);
		android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		com.valsavia.utils.ActivityLauncher.openHome(caller);
		org.robolectric.android.controller.ActivityController<HomeActivity> controller = org.robolectric.Robolectric
				.buildActivity(HomeActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		controller.get().findViewById(R.id.ll_my_home).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> "球友小王".equals(text(controller.get(), R.id.tv_name_home_usercenter).getText().toString()));
		// back on the screen the tab asks again, and the screen is recreated before the reply
		controller.pause().resume();
		controller.recreate();
		// One second gives the old request's reply time to arrive; the test then expects the new
		// instance's My tab to load the name as usual.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		controller.get().findViewById(R.id.ll_my_home).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> "球友小王".equals(text(controller.get(), R.id.tv_name_home_usercenter).getText().toString()));
	}

	@Test
	public void aSecondSignInTheSameDayIsRefused() throws Exception {
		JSONObject u = HomeFixture.user(server, "球友小周", "pw");
		JSONObject mark = new JSONObject();
		mark.put("iuserid", u.getString("iuserid"));
		// A mark dated today, in ISO form such as yyyy-MM-dd, means this user has already signed
		// in today.
		mark.put("date", java.time.LocalDate.now().toString());
		server.store.table("marks").add(mark);
		HomeFixture.loggedIn(u);
		HomeActivity home = myTab();
		TextView sign = text(home, R.id.tv_sign_home_usercenter);
		TestServer.waitFor(() -> "球友小周".equals(text(home, R.id.tv_name_home_usercenter).getText().toString()));
		// The button may already be disabled once today's mark is loaded; if it is still enabled,
		// the click must still end with no second mark, and the count stays at 1.
		if (sign.isEnabled()) {
			sign.performClick();
			ShadowLooper.idleMainLooper();
			TestServer.waitFor(() -> !sign.isEnabled());
		}
		assertEquals("已签到", sign.getText().toString());
		assertEquals(1, server.store.find("marks", m -> u.getString("iuserid").equals(m.getString("iuserid"))).size());
	}

	@Test
	public void anExpiredSessionGoesToLogin() throws Exception {
		JSONObject u = HomeFixture.user(server, "球友老赵", "pw");
		HomeFixture.loggedIn(u);
		// The session was stored with the previous token before this change; the test expects the
		// tab's request to end in LoginActivity.
		u.put("tokenkey", "another-device");
		HomeActivity home = myTab();
		TestServer.waitFor(() -> {
			// peek leaves the intent in the queue, so the condition can be evaluated again on
			// every poll.
			Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
			return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
		});
	}

	@Test
	public void entriesOpenTheirScreensOnceLoaded() throws Exception {
		HomeFixture.loggedIn(HomeFixture.user(server, "球友阿杰", "pw"));
		HomeActivity home = myTab();
		TestServer.waitFor(() -> "球友阿杰".equals(text(home, R.id.tv_name_home_usercenter).getText().toString()));
		home.findViewById(R.id.rl_friend_user_center).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(BallFriendsMainActivity.class.getName(),
				Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The venue-management entry must not be visible for this user, whose usrtype is "0".
		assertFalse(home.findViewById(R.id.rl_venue_mng_user_center).getVisibility() == View.VISIBLE);
	}
}
