/*
 * Serializable row of a PkMainListBean page with eight string fields and flat getter/setter pairs
 * that do no validation or conversion.
 */
package com.valsavia.model.pk.result;

import java.io.Serializable;

public class PkMainListItemBean implements Serializable{

	/**
	 * A fixed version id keeps serialized copies compatible while field names and types stay the
	 * same.
	 */
	private static final long serialVersionUID = 1150927262906674829L;
	
	/**
	 * All values, including index- and quantity-like ones such as ipksortindex and itotalpkqty,
	 * are strings; a field that is never set stays null, so readers check it before parsing.
	 */
	private String icustomerid;
	private String scustomername;
	private String shead;
	private String ssex;
	private String ipksortindex;
	private String itotalpkqty;
	private String ifightcapacity;
	private String ipopularity;
	
	public String getIcustomerid() {
		return icustomerid;
	}
	public void setIcustomerid(String icustomerid) {
		this.icustomerid = icustomerid;
	}
	public String getScustomername() {
		return scustomername;
	}
	public void setScustomername(String scustomername) {
		this.scustomername = scustomername;
	}
	public String getShead() {
		return shead;
	}
	public void setShead(String shead) {
		this.shead = shead;
	}
	public String getSsex() {
		return ssex;
	}
	public void setSsex(String ssex) {
		this.ssex = ssex;
	}
	public String getIpksortindex() {
		return ipksortindex;
	}
	public void setIpksortindex(String ipksortindex) {
		this.ipksortindex = ipksortindex;
	}
	public String getItotalpkqty() {
		return itotalpkqty;
	}
	public void setItotalpkqty(String itotalpkqty) {
		this.itotalpkqty = itotalpkqty;
	}
	public String getIfightcapacity() {
		return ifightcapacity;
	}
	public void setIfightcapacity(String ifightcapacity) {
		this.ifightcapacity = ifightcapacity;
	}
	public String getIpopularity() {
		return ipopularity;
	}
	public void setIpopularity(String ipopularity) {
		this.ipopularity = ipopularity;
	}
	

}
