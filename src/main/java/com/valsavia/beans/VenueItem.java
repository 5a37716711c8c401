/*
 * Holds one venue entry as public strings for display and ordering.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class VenueItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String iid;
	public String name;
	public String address;
	public String iregionalid;
	public String distance;
	public String price;
	public String simageurl;
	public String sregionalname;
	public String distanceforOrder;//用于我的订单中判断球场是否可以有到达功能
	public String canbook;
	public String sitenum;
	/**
	 * A primitive boolean, so it reads false unless set, unlike the string fields, which default
	 * to null.
	 */
	public boolean isnewvenues;//用于判断该场馆是否有新体验券
}
