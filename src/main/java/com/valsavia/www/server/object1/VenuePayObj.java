/*
 * Holds one venue slot to pay for: site id, date, time, price and a state, all strings. It is
 * serializable and has an empty constructor for use with the setters, plus a full one that sets
 * all five.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class VenuePayObj implements Serializable {

	private String siteid;
	private String date;
	private String time;
	private String price;
	private String state;

	public VenuePayObj() {
	}

	/**
	 * The argument order siteid, date, time, price, state matches the fields; since all five are
	 * strings, swapping two arguments still compiles and stores the values in the wrong fields.
	 */
	public VenuePayObj(String siteid, String date, String time, String price, String state) {
		this.siteid = siteid;
		this.date = date;
		this.time = time;
		this.price = price;
		this.state = state;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
