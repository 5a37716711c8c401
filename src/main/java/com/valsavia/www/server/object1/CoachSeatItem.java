/*
 * Holds one coach time slot as plain strings: a day, a second date field (myAddDate), begin and
 * end times, a price and a sitevalue. Each field has a getter and setter with no checks, so null
 * or malformed text is kept as given.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

/**
 * Serializable, so a slot can be stored or passed whole; the class does no parsing, so price stays
 * text.
 */
public class CoachSeatItem implements Serializable {

	private String date;
	private String myAddDate;
	private String begintime;
	private String endtime;
	private String price;
	private String sitevalue;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMyAddDate() {
		return myAddDate;
	}

	public void setMyAddDate(String myAddDate) {
		this.myAddDate = myAddDate;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSitevalue() {
		return sitevalue;
	}

	public void setSitevalue(String sitevalue) {
		this.sitevalue = sitevalue;
	}
}
