/*
 * Checks that CacheStore persists values by store name. A second instance with the same name reads
 * what the first wrote, through any of its getters, and stores with other names do not see it.
 */
package com.valsavia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.common.base.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CacheStoreTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void valuesSurviveAndEveryNameReadsTheSameEntry() {
		CacheStore writer = new CacheStore(ctx, "valsavia_setting");
		writer.put("UserName", "13800000000");
		writer.putValue("isexit", Boolean.TRUE);
		writer.put("Password", "secret");

		// A fresh instance reads the values, so they are stored rather than held in the writer
		// object.
		CacheStore reader = new CacheStore(ctx, "valsavia_setting");
		assertEquals("13800000000", reader.get("UserName", ""));
		assertEquals("secret", reader.getString("Password", ""));
		assertTrue(reader.get("isexit", Boolean.FALSE));
		assertTrue(reader.getBoolean("isexit", false));
		// A boolean written by put is still readable as text, as restoreLogin reads it.
		assertEquals("true", reader.getString("isexit", ""));
	}

	@Test
	public void storesOfOtherNamesAreSeparate() {
		new CacheStore(ctx, "valsavia_data").putString("EventDetail", "{\"a\":1}");
		// The default comes back because the entry was written only to valsavia_data.
		assertEquals("{}", new CacheStore(ctx, "valsavia_setting").getString("EventDetail", "{}"));
		// A missing key gives back the default, false.
		assertFalse(new CacheStore(ctx, "valsavia_data").getBoolean("missing", false));
	}
}
