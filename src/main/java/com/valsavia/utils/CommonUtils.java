/*
 * Older names for StringUtils helpers, mostly as one-line forwards. isBeforeNow and dp2px compute
 * their own results, and getWeekList and getLastWeekObj build day-strip entries through
 * StringUtils' package-level dayEntry.
 */
package com.valsavia.utils;

import android.app.Activity;
import android.content.Context;

import com.valsavia.www.server.object1.WeekDateObj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** The older names of the StringUtils helpers. */
public class CommonUtils {

	/**
	 * Same test as isNotEmpty: blank text and the word "null" in any letter case both count as
	 * empty.
	 */
	public static boolean getResultVail(String s) {
		return StringUtils.isNotEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return StringUtils.isNotEmpty(s);
	}

	/** True when nobody is logged in. */
	public static boolean checkNeedLogin(Context app) {
		return StringUtils.needLogin(app);
	}

	public static String getCurTime(String fmt) {
		return StringUtils.getCurrentTime(fmt);
	}

	/**
	 * Formats the time the given number of hours from now; a negative count gives an earlier time.
	 */
	public static String getCurTimeAddH(int hours, String fmt) {
		return StringUtils.formatHoursLater(hours, fmt);
	}

	public static String changeFormater(String date, String from, String to) {
		return StringUtils.convertDateFormat(date, from, to);
	}

	public static String formatDate(Date date) {
		return StringUtils.formatDate(date);
	}

	public static String getDateStr(Date date) {
		return StringUtils.formatDate(date);
	}

	public static String getWeekStr(String date) {
		return StringUtils.getWeekday(date);
	}

	/**
	 * The end comes first: a start of 09:00 and an end of 11:30 on the same day give "2", since
	 * partial hours are dropped, and an unparsable time gives "0".
	 */
	public static String getHOffset(String end, String start) {
		return StringUtils.getHoursBetween(end, start);
	}

	/** True when the "yyyy-MM-dd HH:mm" time lies before now; false when it does not parse. */
	public static boolean isBeforeNow(String time) {
		try {
			// The parse trims surrounding spaces and is lenient by default; a null time throws
			// inside the try and so yields false.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time.trim())
					.before(new Date());
		} catch (Exception e) {
			return false;
		}
	}

	/** Today and the six days after it. */
	public static List<WeekDateObj> getWeekList() {
		List<WeekDateObj> list = new ArrayList<WeekDateObj>();
		list.add(StringUtils.getToday());
		// Starts at 1 because today was already added with its "今天" label; six more entries make
		// seven in all.
		for (int i = 1; i < 7; i++)
			list.add(StringUtils.dayEntry(i, null));
		return list;
	}

	/** The day before today. */
	public static WeekDateObj getLastWeekObj() {
		// Uses offset -1 with the fixed label 昨天 in place of a weekday name.
		return StringUtils.dayEntry(-1, "昨天");
	}

	public static float px2sp(Context context, float px) {
		return StringUtils.pxToSp(context, px);
	}

	public static int dp2px(int dp, Context context) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** True when the bound phone is a real mobile number. */
	public static boolean checkIsRealBindPhone(String phone) {
		return StringUtils.isMobileNumber(phone);
	}

	public static String getFirstChar(String name) {
		return StringUtils.getFirstLetter(name);
	}

	public static String stringFilter(String text) {
		return StringUtils.formatText(text);
	}

	public static void hideKeyboard(Activity activity) {
		StringUtils.hideKeyboard(activity);
	}

	/**
	 * Same as hideKeyboard; both fall back to the window's decor view when nothing has focus.
	 */
	public static void hideKeyWord(Activity activity) {
		StringUtils.hideKeyboard(activity);
	}

	/**
	 * Keys are digit-only numbers, with the leading 86 cut from 13-digit entries; if reading
	 * fails, the map comes back shorter or empty.
	 */
	public static HashMap<String, String> getLocalPhones(Context context) {
		return StringUtils.getContacts(context);
	}
}
