/*
 * Drives the update service and the version check against the test server. The download test
 * serves a generated release, starts the service with a version whose URL points at it, and waits
 * for the install intent. It then compares the downloaded file with the served bytes and checks
 * that the progress notification is gone. A second test checks that a missing file ends without an
 * install, and a third checks which stored release the version request returns.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.UpdateService;
import com.valsavia.www.server.object1.ResAndroidVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	@Test
	@SuppressWarnings("unchecked")
	public void downloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
		StubServer server = TestServer.start();
		// Each byte is i * 31 cut down to a byte, so a short, padded or reordered download fails
		// the final byte comparison.
		byte[] apk = new byte[300000];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) (i * 31);
		// the release is among the files the stand-in serves
		java.lang.reflect.Field files = server.store.getClass().getDeclaredField("files");
		files.setAccessible(true);
		((java.util.Map<String, byte[]>) files.get(server.store)).put("valsavia-2.3.apk", apk);
		ResAndroidVersion version = new ResAndroidVersion();
		version.setVersioncode("23");
		version.setVersionname("2.3");
		version.setUrl(server.fileUrl("valsavia-2.3.apk"));

		Application app = RuntimeEnvironment.getApplication();
		Intent start = new Intent(app, UpdateService.class).putExtra("appVersion", version);
		// startCommand(0, 1) delivers the start intent, and the service begins downloading from
		// there.
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification, the download progress, is posted as soon as the command starts.
		assertEquals(1, shadowOf(nm).size());

		// A one-slot array lets the lambda below keep the intent it finds.
		final Intent[] install = new Intent[1];
		TestServer.waitFor(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer intent's data path points at the saved file, which must hold every served
		// byte.
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		assertNull("the progress notification is gone", shadowOf(nm).getNotification(0));
	}

	@Test
	public void aMissingFileEndsWithoutInstalling() throws Exception {
		StubServer server = TestServer.start();
		ResAndroidVersion version = new ResAndroidVersion();
		version.setVersionname("9.9");
		version.setUrl(server.fileUrl("nothing-here.apk"));
		Application app = RuntimeEnvironment.getApplication();
		UpdateService service = Robolectric.buildService(UpdateService.class,
				new Intent(app, UpdateService.class).putExtra("appVersion", version)).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits until notification 0 is removed, which is how a failed download shows it has
		// ended.
		TestServer.waitFor(() -> shadowOf(nm).getNotification(0) == null);
		assertNull(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void theVersionCheckAnswersTheNewestKeptRelease() throws Exception {
		StubServer server = TestServer.start();
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		java.util.Map<String, Object> ask = new java.util.HashMap<String, Object>();
		ask.put("system_id", "");
		java.util.List<Object> added = new java.util.ArrayList<Object>();
		// The three releases are inserted out of order, so the answer must be chosen by version
		// code (25) and not by insertion position.
		for (String[] r : new String[][] { { "23", "2.3" }, { "25", "2.5" }, { "24", "2.4" } }) {
			com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject();
			row.put("versioncode", r[0]);
			row.put("versionname", r[1]);
			row.put("url", server.fileUrl("valsavia-" + r[1] + ".apk"));
			server.store.table("androidversions").add(row);
			added.add(row);
		}
		ResAndroidVersion newest = new com.valsavia.utils.ChatManager(activity).requestVersion("androidversion", ask);
		assertEquals("25", newest.getVersioncode());
		assertEquals(server.fileUrl("valsavia-2.5.apk"), newest.getUrl());
		// Takes the three rows out again so the androidversions table is left as it was.
		server.store.table("androidversions").removeAll(added);
	}
}
