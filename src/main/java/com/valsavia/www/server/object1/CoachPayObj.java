/*
 * A Serializable payment record for booking a coach, holding the date, time, price and coach ID as
 * strings, with a no-argument constructor, an all-fields constructor and plain accessors.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class CoachPayObj implements Serializable {

	private String date;
	private String time;
	private String price;
	private String coachid;

	/**
	 * Leaves every field null until a setter fills it.
	 */
	public CoachPayObj() {
	}

	/**
	 * The arguments come in the order date, time, price, coach ID; since all are strings, a
	 * swapped pair still compiles.
	 */
	public CoachPayObj(String date, String time, String price, String coachid) {
		this.date = date;
		this.time = time;
		this.price = price;
		this.coachid = coachid;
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

	public String getCoachid() {
		return coachid;
	}

	public void setCoachid(String coachid) {
		this.coachid = coachid;
	}
}
