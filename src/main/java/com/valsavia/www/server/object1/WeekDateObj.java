package com.valsavia.www.server.object1;

import java.io.Serializable;

/** One day of a date strip: month text (MM-dd, null for the "其他" entry), date (yyyy-MM-dd) and weekday text. */
public class WeekDateObj implements Serializable {

	private String month;
	private String date;
	private String week;

	public WeekDateObj(String month, String date, String week) {
		this.month = month;
		this.date = date;
		this.week = week;
	}

	public String getMonth() {
		return month;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	/** The tab text: the weekday over the month and day, or the bare text for an entry without a day. */
	public String toEventDisplayString() {
		return month == null ? week : week + "\n" + month;
	}
}
