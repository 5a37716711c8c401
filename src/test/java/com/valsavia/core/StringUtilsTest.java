/*
 * Checks the time, price, date and login helpers of StringUtils and CommonUtils on fixed inputs,
 * including what they return for input they cannot parse.
 */
package com.valsavia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.common.base.CacheStore;
import com.valsavia.session.UserSession;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.TimePrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class StringUtilsTest {

	@Test
	public void seatSlotsInWholeAndHalfHours() {
		// With the half-hour flag 0 the slots are whole-hour starts from 09 up to but not
		// including 11; with flag 1 they step by 30 minutes.
		assertEquals(Arrays.asList("09", "10"), StringUtils.splitTimeSlots("09:00", "11:00", "0"));
		assertEquals(Arrays.asList("09:00", "09:30", "10:00", "10:30"),
				StringUtils.timeSlotsBetween("09:00", "11:00", "1"));
		assertEquals(Arrays.asList("21:30"), StringUtils.halfHourSlotsBetween("21:30", "22:00"));
	}

	@Test
	public void pricesKeepOnlyWholeHoursWhenHalfHoursAreOff() {
		// Entries are time&price pairs split by "|". With flag 1 both are kept; with flag 0 the
		// 09:30 entry is dropped and 10:00 keeps its price of 40.
		List<TimePrice> all = StringUtils.getTimePrices("09:30&20|10:00&40", "1");
		assertEquals(2, all.size());
		List<TimePrice> hours = StringUtils.getTimePrices("09:30&20|10:00&40", "0");
		assertEquals(1, hours.size());
		assertEquals("10:00", hours.get(0).getTime());
		assertEquals("40", hours.get(0).getPrice());
	}

	@Test
	public void datesConvertAndBadInputComesBackUnchanged() {
		assertEquals("05-03", StringUtils.convertDateFormat("2024-05-03", "yyyy-MM-dd", "MM-dd"));
		// Input that does not parse with the given pattern comes back unchanged.
		assertEquals("soon", StringUtils.convertDate("soon", "yyyy-MM-dd", "MM-dd"));
		assertEquals("周五", StringUtils.getWeekday("2024-05-03"));
		// 21:00 less 18:00:00 gives 3 hours, returned as text; the second value may carry seconds.
		assertEquals("3", CommonUtils.getHOffset("2024-05-03 21:00", "2024-05-03 18:00:00"));
		// A null end gives 0.
		assertEquals("0", StringUtils.getHoursBetween("2024-05-03 21:00", null));
		assertTrue(CommonUtils.isBeforeNow("2000-01-01 10:00"));
		assertEquals(7, StringUtils.getWeekDates().size());
	}

	@Test
	public void loginChecksReadTheStoredSession() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The session singleton is cleared by reflection so the next check builds it from what is
		// stored. It is cleared again between steps so one check's session is not reused by the
		// next, and left null at the end for later tests.
		java.lang.reflect.Field f = UserSession.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		assertTrue(StringUtils.needLogin(ctx));

		f.set(null, null);
		CacheStore store = new CacheStore(ctx, "valsavia_setting");
		// A stored user id, token and user type are enough for both checks to find a login.
		store.putString("iuserid", "7");
		store.putString("tokenkey", "t");
		store.putString("usertype", "2");
		assertFalse(StringUtils.needLogin(ctx));
		assertFalse(CommonUtils.checkNeedLogin(ctx));
		assertEquals("2", UserSession.getInstance(ctx).getUsrtype());
		f.set(null, null);
	}
}
