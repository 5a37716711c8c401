/*
 * Static helpers that shift clock times and calendar dates and return them as strings, using
 * SimpleDateFormat and Calendar on the device's default time zone. Each date method catches any
 * parse or format exception, prints it, and returns its preset default instead. getCurWeekDateList
 * and getNextWeekDateList build their seven-day lists by calling getOffsetDate once per day.
 */
package com.valsavia.widget;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SeatDateUtils {
	
	/**
	 * Parses "HH:mm", adds 30 minutes and formats it back. Only hour and minute are printed, so
	 * "23:45" becomes "00:15". Unparsable input returns the "00:00-00:00" default.
	 */
	public static String getNextHalf(String time1){
		String netxTime = "00:00-00:00";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			Date beginDate = simpleDateFormat.parse(time1);
			Calendar cal = Calendar.getInstance();
			cal.setTime(beginDate);
			cal.add(Calendar.MINUTE, 30);
			netxTime = simpleDateFormat.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netxTime;
	}
	
	public static String getNextHour(String time1){
		String netxTime = "00:00-00:00";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			Date beginDate = simpleDateFormat.parse(time1);
			Calendar cal = Calendar.getInstance();
			cal.setTime(beginDate);
			// Calendar.HOUR adds one hour and wraps the same way, so "23:10" gives "00:10".
			cal.add(Calendar.HOUR, 1);
			netxTime = simpleDateFormat.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netxTime;
	}
	
	/**
	 * hour_min must look like "09:00-10:00". Each half is joined to a "yyyy-MM-dd" date and
	 * parsed. A value with no "-" throws inside the try, so the method returns false.
	 */
	public static boolean isBeforNow(String date,String hour_min){		
		boolean result = false;
		try {
			String[] times= hour_min.split("-");
			String startTime =  date+" "+times[0];
			String endTime =  date+" "+times[1];
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date beginDate = simpleDateFormat.parse(startTime);
			Date endDate =    simpleDateFormat.parse(endTime);
			Date curDate = new Date();
			// True once either bound has passed, so a slot that is already under way also counts
			// as before now.
			if(beginDate.getTime() < curDate.getTime() || endDate.getTime() < curDate.getTime()){
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Moves from today by offset_day days plus offset_week weeks, seven days each. For example,
	 * (1, 2) is nine days ahead. The default on failure is the time-range string, not a date.
	 */
	public static String getOffsetDate(int offset_week,int offset_day){
		String netxDate = "00:00-00:00";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			cal.add(Calendar.DAY_OF_YEAR, offset_day);
			cal.add(Calendar.WEEK_OF_YEAR, offset_week);
			netxDate = simpleDateFormat.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netxDate;
	}
	
	public static String getNowHMin(){
		return null;
	}
	
	// 验证手机号码是否有效
	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits: the first is 1, the second is 3, 5 or 8. Null or empty input
		// returns false before the match is tried.
		String telRegex = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	
	/**
	 * Today plus the next six days, in order. getNextWeekDateList below gives days 7 to 13.
	 */
	public static List<String> getCurWeekDateList(){
		List<String> dates = new ArrayList<String>();
		for(int i=0;i<7;i++){
			dates.add(getOffsetDate(0,i));
		}
		return dates;
	}
	
	public static List<String> getNextWeekDateList(){
		List<String> dates = new ArrayList<String>();
		for(int i=0;i<7;i++){
			dates.add(getOffsetDate(1,i));
		}
		return dates;
	}
}
