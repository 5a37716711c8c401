/*
 * Serializable row of a coach order's continue-payment detail: date, time and price, all kept as
 * text.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 继续支付的教练订单明细 (coachorderdetail)
 */
public class ContinuePayCoachItem implements Serializable {
	/**
	 * A fixed id lets serialized rows stay readable while the fields keep their names and types.
	 */
	private static final long serialVersionUID = 1L;

	private String date;
	private String time;
	private String price;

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
}
