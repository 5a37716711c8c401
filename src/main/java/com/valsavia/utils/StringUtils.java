package com.valsavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valsavia.session.UserSession;
import com.valsavia.widget.XListView;
import com.valsavia.www.server.object1.TimePrice;
import com.valsavia.www.server.object1.WeekDateObj;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by every screen: text checks, login checks, phone numbers, the soft keyboard,
 * dates, seat time slots and sizes.
 */
public class StringUtils {

	private static final String[] WEEKDAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	// ---- text ----

	/** True when the text holds something other than blanks and is not the text "null". */
	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
	}

	public static boolean isValid(String s) {
		return isNotEmpty(s);
	}

	public static boolean isValidResponse(String s) {
		return isNotEmpty(s);
	}

	public static boolean hasContent(String s) {
		return isNotEmpty(s);
	}

	public static boolean isNotBlank(String s) {
		return isNotEmpty(s);
	}

	// ---- login: true means nobody is logged in, so the caller opens the login screen ----

	public static boolean needLogin(Context app) {
		UserSession us = UserSession.getInstance(app);
		return "".equals(us.getUserId()) || "".equals(us.getTokenKey());
	}

	public static boolean isNotLoggedIn(Context app) {
		return needLogin(app);
	}

	public static boolean needsLogin(Context app) {
		return needLogin(app);
	}

	public static boolean isGuest(Context app) {
		return needLogin(app);
	}

	public static boolean isNotLogin(Context app) {
		return needLogin(app);
	}

	// ---- phone numbers ----

	/** A mainland mobile number: 11 digits starting with 13..19. */
	public static boolean isMobileNumber(String s) {
		return s != null && s.trim().matches("1[3-9]\\d{9}");
	}

	public static boolean isPhoneNumber(String s) {
		return isMobileNumber(s);
	}

	public static boolean isMobile(String s) {
		return isMobileNumber(s);
	}

	public static boolean isMobileValid(String s) {
		return isMobileNumber(s);
	}

	public static boolean hasMobile(String s) {
		return isMobileNumber(s);
	}

	// ---- keyboard ----

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus == null)
			focus = activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideKeyboard(activity);
	}

	public static void showKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null)
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		else
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	// ---- dates ----

	private static String format(Date date, String fmt) {
		return new SimpleDateFormat(fmt, Locale.getDefault()).format(date);
	}

	private static Date addTo(int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return c.getTime();
	}

	/** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits. */
	private static Date parseDateTime(String s) {
		if (s == null)
			return null;
		for (String fmt : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
				sdf.setLenient(false);
				return sdf.parse(s.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	public static String getCurrentTime(String fmt) {
		return format(new Date(), fmt);
	}

	public static String formatNow(String fmt) {
		return getCurrentTime(fmt);
	}

	public static String formatToday(String fmt) {
		return getCurrentTime(fmt);
	}

	public static String getCurrentDate(String fmt) {
		return getCurrentTime(fmt);
	}

	public static String formatCurrentTime(String fmt) {
		return getCurrentTime(fmt);
	}

	/** The current time formatted with the given pattern. */
	public static String formatDate(String fmt) {
		return getCurrentTime(fmt);
	}

	/** Today plus the given number of days. */
	public static String formatDateOffset(int days, String fmt) {
		return format(addTo(Calendar.DAY_OF_MONTH, days), fmt);
	}

	public static String formatDateAfter(int days, String fmt) {
		return formatDateOffset(days, fmt);
	}

	public static String getDateAfterDays(int days, String fmt) {
		return formatDateOffset(days, fmt);
	}

	public static String formatHoursLater(int hours, String fmt) {
		return format(addTo(Calendar.HOUR_OF_DAY, hours), fmt);
	}

	/** Rewrites a date from one pattern into another; the text comes back unchanged when it does not parse. */
	public static String convertDateFormat(String date, String from, String to) {
		try {
			return format(new SimpleDateFormat(from, Locale.getDefault()).parse(date), to);
		} catch (Exception e) {
			return date;
		}
	}

	public static String convertDate(String date, String from, String to) {
		return convertDateFormat(date, from, to);
	}

	public static String formatDate(String date, String from, String to) {
		return convertDateFormat(date, from, to);
	}

	/** A day as yyyy-MM-dd. */
	public static String formatDate(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** A yyyy-MM-dd day as the server takes it. */
	public static String toApiDate(String date) {
		return convertDateFormat(date, "yyyy-MM-dd", "yyyy-MM-dd");
	}

	/** The weekday ("周一") of a yyyy-MM-dd day; "" when the day does not parse. */
	public static String getWeekday(String date) {
		Date d = parseDateTime(date);
		if (d == null)
			return "";
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** "MM.dd-MM.dd" for the seven days starting the given number of days from today. */
	private static String weekRange(int startOffset) {
		return format(addTo(Calendar.DAY_OF_MONTH, startOffset), "MM.dd") + "-"
				+ format(addTo(Calendar.DAY_OF_MONTH, startOffset + 6), "MM.dd");
	}

	public static String getCurWeekDateText() {
		return weekRange(0);
	}

	public static String getNextWeekDateText() {
		return weekRange(7);
	}

	public static String getCurrentWeekRange() {
		return weekRange(0);
	}

	public static String getNextWeekRange() {
		return weekRange(7);
	}

	/** Whole hours from the second time to the first ("yyyy-MM-dd HH:mm[:ss]"); "0" when either does not parse. */
	public static String getHoursBetween(String end, String start) {
		Date e = parseDateTime(end), s = parseDateTime(start);
		if (e == null || s == null)
			return "0";
		return String.valueOf((e.getTime() - s.getTime()) / 3600000L);
	}

	/** Full years since a yyyy-MM-dd birthday; "" when it does not parse. */
	public static String getAgeFromBirthday(String birthday) {
		Date b = parseDateTime(birthday);
		if (b == null)
			return "";
		Calendar born = Calendar.getInstance();
		born.setTime(b);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)))
			age--;
		return String.valueOf(Math.max(age, 0));
	}

	/** The strip entry of the day the given number of days from today. */
	static WeekDateObj dayEntry(int offset, String week) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new WeekDateObj(format(c.getTime(), "MM-dd"), format(c.getTime(), "yyyy-MM-dd"),
				week != null ? week : WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	/** The seven days after today. */
	public static List<WeekDateObj> getWeekDates() {
		List<WeekDateObj> list = new ArrayList<WeekDateObj>();
		for (int i = 1; i <= 7; i++)
			list.add(dayEntry(i, null));
		return list;
	}

	public static WeekDateObj getToday() {
		return dayEntry(0, "今天");
	}

	// ---- seat time slots ----

	private static int minutesOf(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
	}

	/**
	 * The slot starts from begin (inclusive) to end (exclusive), both "HH:mm": whole hours as "HH"
	 * when halfHour is "0", else half hours as "HH:mm".
	 */
	public static List<String> splitTimeSlots(String begin, String end, String halfHour) {
		if ("0".equals(halfHour)) {
			List<String> list = new ArrayList<String>();
			for (int m = minutesOf(begin) / 60 * 60; m < minutesOf(end); m += 60)
				list.add(String.format(Locale.US, "%02d", m / 60));
			return list;
		}
		return halfHourSlotsBetween(begin, end);
	}

	public static List<String> timeSlotsBetween(String begin, String end, String halfHour) {
		return splitTimeSlots(begin, end, halfHour);
	}

	/** The half-hour starts "HH:mm" from begin (inclusive) to end (exclusive). */
	public static List<String> halfHourSlotsBetween(String begin, String end) {
		List<String> list = new ArrayList<String>();
		for (int m = minutesOf(begin); m < minutesOf(end); m += 30)
			list.add(String.format(Locale.US, "%02d:%02d", m / 60, m % 60));
		return list;
	}

	/**
	 * A site's prices, "HH:mm&price" entries joined by "|" (the time is the slot's end). With halfHour
	 * "0" only whole-hour entries are kept.
	 */
	public static List<TimePrice> getTimePrices(String price, String halfHour) {
		List<TimePrice> list = new ArrayList<TimePrice>();
		if (!isNotEmpty(price))
			return list;
		for (String item : price.split("\\|")) {
			String[] p = item.split("&");
			if (p.length < 2)
				continue;
			if ("0".equals(halfHour) && !p[0].trim().endsWith(":00"))
				continue;
			list.add(new TimePrice(p[0].trim(), p[1].trim()));
		}
		return list;
	}

	// ---- sizes ----

	/** A size in pixels as scaled pixels, for setTextSize. */
	public static float pxToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float adaptSize(Context context, float px) {
		return pxToSp(context, px);
	}

	public static float adjustTextSize(Context context, float px) {
		return pxToSp(context, px);
	}

	// ---- other ----

	/** Server text with escaped line breaks as shown text. */
	public static String formatText(String text) {
		return text == null ? "" : text.replace("\\r\\n", "\n").replace("\\n", "\n").replace("<br>", "\n");
	}

	/** The install channel from the manifest's UMENG_CHANNEL meta-data; "" when none. */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null)
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
		} catch (Exception e) {
			// no channel
		}
		return "";
	}

	public static String getClientInfo(Context context) {
		return getChannel(context);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** The phone's contacts: mobile number (digits only) to name. */
	public static HashMap<String, String> getContacts(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, null, null, null);
			while (c != null && c.moveToNext()) {
				String number = c.getString(0) == null ? "" : c.getString(0).replaceAll("[^0-9]", "");
				if (number.startsWith("86") && number.length() == 13)
					number = number.substring(2);
				if (number.length() > 0)
					map.put(number, c.getString(1));
			}
		} catch (Exception e) {
			// no contacts readable
		} finally {
			if (c != null)
				c.close();
		}
		return map;
	}

	public static HashMap<String, String> getPhoneContacts(Context context) {
		return getContacts(context);
	}

	/** Ends a list's refresh and load-more and stamps the refresh time. */
	public static void resetListView(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime("MM-dd HH:mm"));
	}

	/** The upper-case initial A..Z of a name (of a Chinese name, its pinyin initial), else "#". */
	public static String getFirstLetter(String name) {
		if (name == null || name.length() == 0)
			return "#";
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
		char ch = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.charAt(0));
		return ch >= 'A' && ch <= 'Z' ? String.valueOf(ch) : "#";
	}
}
