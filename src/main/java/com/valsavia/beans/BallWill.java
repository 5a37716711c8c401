/*
 * Holds a club summary as public String fields and can build a minimal EventDetailResult from it.
 */
package com.valsavia.beans;

import com.valsavia.model.event.result.EventDetailResult;

import java.io.Serializable;

public class BallWill implements Serializable {
	private static final long serialVersionUID = 1L;

	public String iscollect;
	public String ismyclub;
	public String isbelongme;
	public String mymembertype;
	public String ilevel;
	public String iclubid;
	public String sclubname;
	public String svenuesname;
	public String distance;
	public String sclubmembertype;
	public String slogofile;
	public String backcolor;
	public String imemberqty;
	public String sclubno;
	public String seventstime;

	/**
	 * Copies only the club id, club name and logo. ifeetype becomes "0" and svenuesname becomes
	 * "", even though this object has its own svenuesname. The declared return type is Object, so
	 * callers must cast the result to EventDetailResult to read its fields.
	 */
	public Object toEventDetail() {
		EventDetailResult eventbean = new EventDetailResult();
		eventbean.iclubid = this.iclubid;
		eventbean.ifeetype = "0";
		eventbean.sclubname = this.sclubname;
		eventbean.svenuesname = "";
		eventbean.slogofile = this.slogofile;
		return eventbean;

	}
}
