/*
 * Runs SplashActivity under Robolectric against TestServer and checks where it leads. The splash
 * looks up the city, then starts the guide on a first run or home once IS_FIRST_USE is false in
 * the app's prefs. A failed lookup shows a dialog whose positive button retries and whose negative
 * button closes the splash. The static next and app helpers are shared by every test.
 */
package com.valsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valsavia.context.AppConfig;
import com.valsavia.context.Constants;
import com.valsavia.home.HomeActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.GuideActivity;
import com.valsavia.www.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the splash looks up the city, then leads to the guide on the first run and home later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Polls through TestServer.waitFor until the splash has started an activity; the one-element
	 * array lets the lambda hand that intent out.
	 */
	private static Intent next(SplashActivity splash) throws Exception {
		final Intent[] found = new Intent[1];
		TestServer.waitFor(() -> (found[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null);
		return found[0];
	}

	private static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstRunKeepsTheCityOfTheLocationAndShowsTheGuide() throws Exception {
		TestServer.start();
		// These system properties supply the device location and the city name to the lookup.
		System.setProperty("valsavia.latitude", "39.9042");
		System.setProperty("valsavia.longitude", "116.4074");
		System.setProperty("valsavia.city", "北京市");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
			// The stored name is expected without the trailing 市 that the location's city name
			// carries.
			assertEquals("110100", app().getPrefs().getString("cityId", ""));
			assertEquals("北京", app().getPrefs().getString("cityName", ""));
			assertTrue(splash.isFinishing());
		} finally {
			// Cleared in finally, so a failed assertion still leaves later tests without this
			// location.
			System.clearProperty("valsavia.latitude");
			System.clearProperty("valsavia.longitude");
			System.clearProperty("valsavia.city");
		}
	}

	@Test
	public void laterRunGoesPastTheGuideToHome() throws Exception {
		TestServer.start();
		// Marks the guide as already seen, so the splash goes straight to home.
		app().getPrefs().putBoolean(Constants.IS_FIRST_USE, false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void failedLookupOffersRetryAndExit() throws Exception {
		String server = TestServer.start().url();
		// Port 1 on the local host, so the lookup fails and the splash offers its dialog.
		AppConfig.serverUrl = "http://127.0.0.1:1/Interface.ashx";
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		// The real address is restored before the retry, so the positive button's new lookup
		// succeeds and the splash goes on to the guide.
		AppConfig.serverUrl = server;
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());

		AppConfig.serverUrl = "http://127.0.0.1:1/Interface.ashx";
		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The earlier dialog is still the latest until the second splash shows its own, so the
		// wait is for a different one.
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the negative button posts before the splash is
		// checked as finishing.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
		// AppConfig.serverUrl is static and outlives this test, so it is put back.
		AppConfig.serverUrl = server;
	}
}
