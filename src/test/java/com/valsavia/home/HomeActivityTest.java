/*
 * Robolectric tests that open HomeActivity the way the app's start does, then check the
 * stored-account re-login, the teach overlay, tab switching and back handling, the My tab's login
 * gate, the news dot and the update offer. Each test gets a freshly started server from
 * TestServer.start and logged-out settings from HomeFixture before it seeds its own users and
 * prefs. openHome is also used by the other test classes in this package, so all of them enter the
 * home screen through the same launch intent. Assertions read the app's prefs, the fragment
 * manager's tagged tabs and view visibility, always after idling the main looper so that posted
 * work has run.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.user.LoginActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Store the tests seed and inspect; setUp replaces it before every test.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// The server must be running before HomeFixture.user is called. loggedOut then clears
		// iuserid and tokenkey, sets isexit and clears homeTeach, installs an empty UserSession
		// and resets the click debouncer, so no state carries over from a previous test.
		server = TestServer.start();
		HomeFixture.loggedOut();
	}

	/** Home opens the way the start does: ActivityLauncher.openHome. */
	static HomeActivity openHome() {
		// A plain activity is built only to act as the caller whose started intent can be
		// captured.
		android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		ActivityLauncher.openHome(caller);
		// Takes the intent that ActivityLauncher.openHome recorded on the caller's shadow, so
		// HomeActivity gets the same extras and flags as a real launch.
		Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// Runs tasks posted during setup, such as the first tab display, before the activity is
		// handed to the test.
		ShadowLooper.idleMainLooper();
		return home;
	}

	@Test
	public void logsInAgainWithTheStoredAccount() throws Exception {
		JSONObject u = HomeFixture.user(server, "阿强", "secret1");
		// isexit false together with a stored UserName and Password is the state of a previous
		// login that was never exited; that state is what should trigger the automatic login.
		HomeFixture.app().getPrefs().putBoolean("isexit", false);
		HomeFixture.app().getPrefs().putString("UserName", u.getString("smobile"));
		HomeFixture.app().getPrefs().putString("Password", "secret1");

		openHome();
		// The re-login completes through a server reply, so the test polls until a non-empty
		// iuserid is stored; an assertion made right after openHome could run before that reply.
		TestServer.waitFor(() -> !"".equals(HomeFixture.app().getPrefs().getString("iuserid", "")));

		assertEquals(u.getString("iuserid"), HomeFixture.app().getPrefs().getString("iuserid", ""));
		// The stored tokenkey must equal the token the server holds for this user, which is read
		// back from the users table by iuserid.
		assertEquals(server.store.get("users", "iuserid", u.getString("iuserid")).getString("tokenkey"),
				HomeFixture.app().getPrefs().getString("tokenkey", ""));
		assertTrue(HomeFixture.app().getPrefs().getBoolean("userRelogin", false));
	}

	@Test
	public void wrongStoredPasswordLeavesTheUserLoggedOut() throws Exception {
		JSONObject u = HomeFixture.user(server, "阿明", "right");
		HomeFixture.app().getPrefs().putBoolean("isexit", false);
		HomeFixture.app().getPrefs().putString("UserName", u.getString("smobile"));
		// The stored user's password is "right", so this login must fail.
		HomeFixture.app().getPrefs().putString("Password", "wrong");

		openHome();
		// A failed login leaves no signal to wait for, so the test gives it about 20 × 20 ms = 400
		// ms, idling the looper on each round, and then checks that iuserid is still empty.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("", HomeFixture.app().getPrefs().getString("iuserid", ""));
	}

	@Test
	public void teachOverlayShowsOnceAndATapHidesIt() {
		// loggedOut cleared homeTeach, so setting it here is what makes the overlay appear on the
		// first open.
		HomeFixture.app().getPrefs().putBoolean("homeTeach", true);
		HomeActivity home = openHome();
		View teach = home.findViewById(R.id.ll_teach_home);
		assertEquals(View.VISIBLE, teach.getVisibility());
		teach.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, teach.getVisibility());

		// A second, fresh HomeActivity must not show the overlay again, so "shown once" has to
		// outlast the activity instance.
		assertEquals(View.GONE, openHome().findViewById(R.id.ll_teach_home).getVisibility());
	}

	@Test
	public void tabsSwitchAndBackReturnsToTheHomeTab() {
		HomeActivity home = openHome();
		// Tabs are fragments found by tag; switching hides the home tab instead of removing it,
		// which is why isHidden can be checked.
		home.findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("dynamicFragment").isVisible());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("homeMainFragment").isHidden());

		// The first back press from another tab returns to the home tab without finishing; only a
		// back press on the home tab finishes the activity.
		home.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(home.isFinishing());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("homeMainFragment").isVisible());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void aRecreatedHomeShowsOneTabAtATime() {
		android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		ActivityLauncher.openHome(caller);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		controller.get().findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		controller.get().onBackPressed();
		ShadowLooper.idleMainLooper();
		// Recreation happens after a switch and a return, so the restored fragments and the
		// activity's current tab choice must agree; the count of visible children checks that
		// exactly one tab is showing, both now and after the next switch.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shownTabs(controller.get()));
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("homeMainFragment").isVisible());
		controller.get().findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shownTabs(controller.get()));
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dynamicFragment").isVisible());
	}

	/**
	 * Counts the visible direct children of fl_home; a tab whose fragment is hidden has a
	 * non-VISIBLE root and is not counted.
	 */
	private static int shownTabs(HomeActivity home) {
		android.view.ViewGroup tabs = (android.view.ViewGroup) home.findViewById(R.id.fl_home);
		int shown = 0;
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE)
				shown++;
		return shown;
	}

	@Test
	public void myTabWithoutLoginOpensLogin() {
		HomeActivity home = openHome();
		home.findViewById(R.id.ll_my_home).performClick();
		ShadowLooper.idleMainLooper();
		Intent next = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("usercenterLogin", next.getStringExtra("from"));
		// While logged out, the My tab only starts LoginActivity with from=usercenterLogin and
		// never creates userCenterFragment, so the lookup by tag returns null.
		assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("userCenterFragment"));
	}

	@Test
	public void myTabWithASessionShowsTheUserCentre() {
		HomeFixture.loggedIn(HomeFixture.user(server, "小芳", "pw"));
		HomeActivity home = openHome();
		home.findViewById(R.id.ll_my_home).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("userCenterFragment").isVisible());
	}

	@Test
	public void newsBroadcastShowsTheDotOnTheHomeTab() {
		HomeFixture.loggedIn(HomeFixture.user(server, "老王", "pw"));
		HomeActivity home = openHome();
		View dot = home.findViewById(R.id.img_new_news);
		assertEquals(View.GONE, dot.getVisibility());

		// The broadcast alone must light the dot; NewsReceiver keeps the type of the last message
		// in its static newsType field.
		HomeFixture.app().sendBroadcast(new Intent("com.valsavia.home.news.action").putExtra("type", "系统消息"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals("系统消息", NewsReceiver.newsType);
	}

	@Test
	public void aNewerVersionIsOfferedAndTheUpdateStarts() throws Exception {
		// this install is one version behind the server's newest
		android.content.pm.PackageInfo info = Shadows.shadowOf(HomeFixture.app().getPackageManager())
				.getInternalMutablePackageInfo(HomeFixture.app().getPackageName());
		// Lowering the installed versionCode by one makes the server's newest version count as
		// newer.
		info.versionCode = info.versionCode - 1;
		HomeFixture.app().setNetworkEnabled(true);
		HomeActivity home = openHome();
		TestServer.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> Shadows.shadowOf(home).peekNextStartedService() != null);
		Intent update = Shadows.shadowOf(home).getNextStartedService();
		// Other services may have been started before the update, so the loop skips them until it
		// reaches UpdateService; getNextStartedService returns null once the queue is empty, which
		// ends the loop.
		while (update != null && !com.valsavia.utils.UpdateService.class.getName().equals(update.getComponent().getClassName()))
			update = Shadows.shadowOf(home).getNextStartedService();
		assertTrue(update != null && update.getExtras().getSerializable("appVersion") != null);
	}
}
