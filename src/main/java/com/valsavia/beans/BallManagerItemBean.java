/*
 * Holds one event row of a paged list as Strings only: event and club ids, names, logo, member
 * type, status, venue, date, start and end times, event type and fee type. Every getter returns
 * its field unchanged, so unset values read back as null, and no field is parsed or given a
 * default.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class BallManagerItemBean implements Serializable {

	private static final long serialVersionUID = 1842351442884309260L;
	private String ieventsid;
	private String sclubeventsname;
	private String mymembertype;
	private String slogofile;
	private String iclubid;
	private String sclubname;
	private String sclubeventsstatus;
	private String svenuesname;
	/**
	 * The date and the two times are separate Strings; nothing here combines, orders or validates
	 * them.
	 */
	private String eventsdate;
	private String stimefrom;
	private String stimeto;
	private String seventstype;
	private String ifeetype;

	public String getIfeetype() {
		return ifeetype;
	}

	public void setIfeetype(String ifeetype) {
		this.ifeetype = ifeetype;
	}

	public String getSeventstype() {
		return seventstype;
	}

	public void setSeventstype(String seventstype) {
		this.seventstype = seventstype;
	}

	public String getIeventsid() {
		return ieventsid;
	}

	public void setIeventsid(String ieventsid) {
		this.ieventsid = ieventsid;
	}

	public String getSclubeventsname() {
		return sclubeventsname;
	}

	public void setSclubeventsname(String sclubeventsname) {
		this.sclubeventsname = sclubeventsname;
	}

	public String getMymembertype() {
		return mymembertype;
	}

	public void setMymembertype(String mymembertype) {
		this.mymembertype = mymembertype;
	}

	public String getSlogofile() {
		return slogofile;
	}

	public void setSlogofile(String slogofile) {
		this.slogofile = slogofile;
	}

	public String getIclubid() {
		return iclubid;
	}

	public void setIclubid(String iclubid) {
		this.iclubid = iclubid;
	}

	public String getSclubname() {
		return sclubname;
	}

	public void setSclubname(String sclubname) {
		this.sclubname = sclubname;
	}

	public String getSclubeventsstatus() {
		return sclubeventsstatus;
	}

	public void setSclubeventsstatus(String sclubeventsstatus) {
		this.sclubeventsstatus = sclubeventsstatus;
	}

	public String getSvenuesname() {
		return svenuesname;
	}

	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	public String getEventsdate() {
		return eventsdate;
	}

	public void setEventsdate(String eventsdate) {
		this.eventsdate = eventsdate;
	}

	public String getStimefrom() {
		return stimefrom;
	}

	public void setStimefrom(String stimefrom) {
		this.stimefrom = stimefrom;
	}

	public String getStimeto() {
		return stimeto;
	}

	public void setStimeto(String stimeto) {
		this.stimeto = stimeto;
	}

}
