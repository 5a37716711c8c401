/*
 * Checks the application object in four ways. Startup reads its location from system properties,
 * and its several settings getters share one store. An event detail is fetched, cached and opened.
 * An uncaught exception on a background thread is both logged to the server and shown to the user.
 */
package com.valsavia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.main.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppContextTest {

	@Test
	public void startsWithTheSetLocationAndOneSettingsStore() {
		// The properties are set before the main looper idles, and the assertions below show the
		// location is in place once it has. They are cleared in finally so no later test inherits
		// them.
		System.setProperty("valsavia.latitude", "30.5");
		System.setProperty("valsavia.longitude", "104.06");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		try {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("valsavia.latitude");
			System.clearProperty("valsavia.longitude");
		}
		assertEquals(30.5, AppContext.getLatitude(), 1e-9);
		// getGisY returns the longitude, 104.06.
		assertEquals(104.06, AppContext.getGisY(), 1e-9);

		app.getSettings().putValue("isexit", Boolean.TRUE);
		// The settings getters return one store, so a value put through one is read through the
		// others and through a fresh CacheStore named valsavia_setting.
		assertSame(app.getPrefs(), app.getSharePreUtils());
		assertTrue(app.getConfig().get("isexit", Boolean.FALSE));
		assertTrue(new CacheStore(app, "valsavia_setting").getBoolean("isexit", false));
	}

	@Test
	public void eventDetailIsCachedAndOpened() throws Exception {
		StubServer server = TestServer.start();
		JSONObject event = new JSONObject();
		event.put("sclubeventsname", "周末羽毛球");
		event.put("eventsdate", "2030-01-05");
		event.put("stimefrom", "19:00");
		event.put("stimeto", "21:00");
		event.put("imaxpersonqty", "10");
		// insert returns the stored row with its generated ieventsid, the id the app then asks the
		// server for.
		String id = server.store.insert("clubevents", "ieventsid", event).getString("ieventsid");

		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		Activity screen = Robolectric.buildActivity(Activity.class).create().get();
		CacheStore data = new CacheStore(app, "valsavia_data");
		app.loadEventDetail(screen, id, false);
		// The cached JSON appears in valsavia_data under EventDetail only after the server
		// answers, so the test waits on it.
		TestServer.waitFor(() -> !data.getString("EventDetail", "").isEmpty());

		assertEquals("周末羽毛球", JSONObject.parseObject(data.getString("EventDetail", "")).getString("sclubeventsname"));
		// loadEventDetail starts EventDetailActivity from the screen passed in.
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCrashOfABackgroundThreadIsReportedAndTold() throws Exception {
		StubServer server = TestServer.start();
		Robolectric.buildActivity(com.valsavia.www.main.BaseActivity.class).setup();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("后台任务失败");
		});
		worker.start();
		// join makes sure the exception has been thrown before the wait begins.
		worker.join();
		// Waits for both the error log row on the server and the alert dialog, since they may
		// arrive in either order.
		TestServer.waitFor(() -> !server.store.table("errorlogs").isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(server.store.table("errorlogs").get(0).getString("describe").contains("后台任务失败"));
		assertEquals("程序出现异常，已上报", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
