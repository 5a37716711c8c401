package com.valsavia.www.server.object1;

import java.io.Serializable;

public class CoachOrderItem implements Serializable {

	private String itype;
	private String date;
	private String time;
	private String price;
	private String teachtype;

	public CoachOrderItem() {
	}

	public CoachOrderItem(String itype, String date, String time, String price, String teachtype) {
		this.itype = itype;
		this.date = date;
		this.time = time;
		this.price = price;
		this.teachtype = teachtype;
	}

	public String getItype() {
		return itype;
	}

	public void setItype(String itype) {
		this.itype = itype;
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

	public String getTeachtype() {
		return teachtype;
	}

	public void setTeachtype(String teachtype) {
		this.teachtype = teachtype;
	}
}
