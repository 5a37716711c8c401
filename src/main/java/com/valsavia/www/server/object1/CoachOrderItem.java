/*
 * Holds one coach booking row as five strings (sport type, day, time, price and teaching type),
 * filled by the five-argument constructor or the setters; the no-argument constructor leaves every
 * field null.
 */
package com.valsavia.www.server.object1;

public class CoachOrderItem {
	private String sporttype;
	private String week;
	private String time;
	private String price;
	private String teachtype;
	
	
	public String getTeachtype() {
		return teachtype;
	}
	public void setTeachtype(String teachtype) {
		this.teachtype = teachtype;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSporttype() {
		return sporttype;
	}
	public void setSporttype(String sporttype) {
		this.sporttype = sporttype;
	}
	/**
	 * getWeek and getDate read the same field, so setWeek changes what both return.
	 */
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
	 * Arguments follow field order, with teachtype last after price.
	 */
	public CoachOrderItem(String sporttype, String week, String time,
			String price,String teachtype) {
		super();
		this.sporttype = sporttype;
		this.week = week;
		this.time = time;
		this.price = price;
		this.teachtype=teachtype;
	}
	public CoachOrderItem() {
		super();
	}
	
	
	
	
	
}
