/*
 * Keeps venue data in private string fields behind plain getters and setters, on top of the shared
 * result base. No accessor checks or converts its value, so unset fields read as null. Callers
 * must parse the coordinates in igisx and igisy themselves.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

public class VenueLocationBean extends CmdBaseResult {

	private static final long serialVersionUID = -2416258168314629320L;

	private String ivenuesid;
	private String svenuesname;
	private String saddress;
	/**
	 * The coordinates are stored as text, and no range or format is checked when they are set.
	 */
	private String igisx;
	private String igisy;
	private String stelephone;
	private String smobile;
	private String scontacts;

	public String getIvenuesid() {
		return ivenuesid;
	}

	public void setIvenuesid(String ivenuesid) {
		this.ivenuesid = ivenuesid;
	}

	public String getSvenuesname() {
		return svenuesname;
	}

	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	public String getIgisx() {
		return igisx;
	}

	public void setIgisx(String igisx) {
		this.igisx = igisx;
	}

	public String getIgisy() {
		return igisy;
	}

	public void setIgisy(String igisy) {
		this.igisy = igisy;
	}

	public String getStelephone() {
		return stelephone;
	}

	public void setStelephone(String stelephone) {
		this.stelephone = stelephone;
	}

	public String getSmobile() {
		return smobile;
	}

	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}

	public String getScontacts() {
		return scontacts;
	}

	public void setScontacts(String scontacts) {
		this.scontacts = scontacts;
	}

}
