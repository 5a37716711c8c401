package com.valsavia.www.server.object1;

import java.io.Serializable;

public class PayItem implements Serializable {

	private String sporttype;
	private String date;
	private String time;
	private String price;
	private String siteid;

	public PayItem() {
	}

	public PayItem(String sporttype, String date, String time, String price, String siteid) {
		this.sporttype = sporttype;
		this.date = date;
		this.time = time;
		this.price = price;
		this.siteid = siteid;
	}

	public String getSporttype() {
		return sporttype;
	}

	public void setSporttype(String sporttype) {
		this.sporttype = sporttype;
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

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
}
