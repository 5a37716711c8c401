/*
 * Bean describing one coach training option by ID, description, price and type, each kept as an
 * unparsed string and filled through setters.
 */
package com.valsavia.www.server.object1;

public class CoachtrainItem {
	private String coachtrainid;

	public String getCoachtrainid() {
		return coachtrainid;
	}

	public void setCoachtrainid(String coachtrainid) {
		this.coachtrainid = coachtrainid;
	}

	private String coachtraindecribe;
	/**
	 * The price is text, so any arithmetic or sorting by price needs a parse that can fail on a
	 * malformed value.
	 */
	private String coachtrainprice;
	private String coachtraintype;

	public String getCoachtraindecribe() {
		return coachtraindecribe;
	}

	public void setCoachtraindecribe(String coachtraindecribe) {
		this.coachtraindecribe = coachtraindecribe;
	}

	public String getCoachtrainprice() {
		return coachtrainprice;
	}

	public void setCoachtrainprice(String coachtrainprice) {
		this.coachtrainprice = coachtrainprice;
	}

	public String getCoachtraintype() {
		return coachtraintype;
	}

	public void setCoachtraintype(String coachtraintype) {
		this.coachtraintype = coachtraintype;
	}

}
