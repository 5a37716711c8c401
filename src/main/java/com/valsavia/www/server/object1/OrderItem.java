/*
 * Holds one order from an order list: number, time, type, sport type, status, total price, scode,
 * sid, sname and the user's name and mobile, all as strings, plus a list of description lines.
 * Each field has a plain getter and setter with no checks.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {

	private String orderno;
	private String ordertime;
	private String ordertype;
	private String sporttype;
	private String status;
	/**
	 * Kept as text; the class does no arithmetic on it.
	 */
	private String totalprice;
	private String scode;
	private String sid;
	private String sname;
	private String username;
	private String usermobile;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getSporttype() {
		return sporttype;
	}

	public void setSporttype(String sporttype) {
		this.sporttype = sporttype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getScode() {
		return scode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	/**
	 * Declared as OrderDescribe, so the setter accepts only that type; because OrderDescribe
	 * extends OrderDes, each element can also be read as an OrderDes.
	 */
	private List<OrderDescribe> describeitems;

	/** Raw, so that callers read the lines as OrderDes or as OrderDescribe. */
	@SuppressWarnings("rawtypes")
	public List getDescribeitems() {
		// Returns the stored list itself, not a copy, so changes through it reach this order; it
		// is null until setDescribeitems is called.
		return describeitems;
	}

	/**
	 * Stores the given list as is; passing null clears the lines.
	 */
	public void setDescribeitems(List<OrderDescribe> describeitems) {
		this.describeitems = describeitems;
	}
}
