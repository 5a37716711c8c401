/*
 * Serializable row of a venue order's continue-payment detail: the booked site's id and name with
 * the date, time and price, all kept as text so values pass through unparsed.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 继续支付的场馆订单明细 (venuesorderdetail)
 */
public class ContinuePayVenueItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private String time;
	private String sitename;
	private String price;
	/**
	 * Kept as text like the other fields; nothing here checks or converts it.
	 */
	private String siteid;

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

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
}
