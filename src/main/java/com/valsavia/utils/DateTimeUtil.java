package com.valsavia.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Event times against now, and weekdays. */
public class DateTimeUtil {

	/** Milliseconds from now to a "yyyy-MM-dd HH:mm" time (negative when past); 0 when it does not parse. */
	public static long diffFromNow(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time.trim()).getTime()
					- System.currentTimeMillis();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getWeekDay(String date) {
		return StringUtils.getWeekday(date);
	}
}
