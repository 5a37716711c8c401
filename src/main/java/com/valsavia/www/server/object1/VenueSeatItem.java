/*
 * Holds one venue time slot: site id and name, begin and end times, price and sitevalue. All are
 * strings with plain getters and setters, and the class is serializable.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class VenueSeatItem implements Serializable {

	private String siteid;
	private String sitename;
	/**
	 * Begin and end are separate text; nothing here checks that begin comes before end.
	 */
	private String begintime;
	private String endtime;
	private String price;
	private String sitevalue;

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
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
