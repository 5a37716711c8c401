package com.valsavia.www.server.object1;

/**
 * One venue schedule row, like CoachOrderItem but carrying siteid in place of teachtype.
 */
public class PayItem {
	private String sporttype;
	private String week;
	private String time;
	private String price;
	private String siteid;
	
	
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
	public String getSporttype() {
		return sporttype;
	}
	public void setSporttype(String sporttype) {
		this.sporttype = sporttype;
	}
	public String getWeek() {
		return week;
	}
	/** The day under the name the order's items carry it ("date"). */
	public String getDate() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * siteid comes last, after price, so the argument order does not follow the field order.
	 */
	public PayItem(String sporttype, String week, String time,
			String price,String siteid) {
		super();
		this.sporttype = sporttype;
		this.week = week;
		this.time = time;
		this.price = price;
		this.siteid=siteid;
	}
	public PayItem() {
		super();
	}
	
	
	
	
}
