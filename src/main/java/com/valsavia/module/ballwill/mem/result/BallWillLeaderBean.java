/*
 * Serializable data holder for one club member's profile, with private string fields reached
 * through getters and setters. Every value, including counts, amounts and dates, is stored as
 * text, so callers parse them as needed. Apart from r and errinfo, its fields match those of
 * MemDetailResult, which adds mymembertype, scustomercode and ismyfriend.
 */
package com.valsavia.module.ballwill.mem.result;

import java.io.Serializable;

public class BallWillLeaderBean implements Serializable{

	/**
	 * 标示会员资料
	 */
	private static final long serialVersionUID = -7091551194932159341L;
	/**
	 * Each setter stores the value as given; no field is validated or converted, so null and empty
	 * strings pass through unchanged.
	 */
	private String r;
	private String errinfo;
	private String iclubmemberid;
	private String scustomername;
	private String sclubmembername;
	private String icustomerid;
	private String slevel;
	private String sclubmembertype;
	private String simagefile;
	private String ssex;
	private String mbalance;
	private String sqq;
	private String dborn;
	private String iactivityqty;//活动次数
	private String sremark;
	private String sclubpricename;
	/**
	 * mprice, like mbalance, is text; an empty or non-numeric value reaches whatever code parses
	 * it as is.
	 */
	private String mprice;
	
	/**
	 * Getters return the stored reference, so a field that was never set reads as null.
	 */
	public String getSclubpricename() {
		return sclubpricename;
	}
	public void setSclubpricename(String sclubpricename) {
		this.sclubpricename = sclubpricename;
	}
	public String getMprice() {
		return mprice;
	}
	public void setMprice(String mprice) {
		this.mprice = mprice;
	}
	public String getR() {
		return r;
	}
	public void setR(String r) {
		this.r = r;
	}
	public String getErrinfo() {
		return errinfo;
	}
	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}
	public String getIclubmemberid() {
		return iclubmemberid;
	}
	public void setIclubmemberid(String iclubmemberid) {
		this.iclubmemberid = iclubmemberid;
	}
	public String getScustomername() {
		return scustomername;
	}
	public void setScustomername(String scustomername) {
		this.scustomername = scustomername;
	}
	public String getSclubmembername() {
		return sclubmembername;
	}
	public void setSclubmembername(String sclubmembername) {
		this.sclubmembername = sclubmembername;
	}
	public String getIcustomerid() {
		return icustomerid;
	}
	public void setIcustomerid(String icustomerid) {
		this.icustomerid = icustomerid;
	}
	public String getSlevel() {
		return slevel;
	}
	public void setSlevel(String slevel) {
		this.slevel = slevel;
	}
	public String getSclubmembertype() {
		return sclubmembertype;
	}
	public void setSclubmembertype(String sclubmembertype) {
		this.sclubmembertype = sclubmembertype;
	}
	public String getSimagefile() {
		return simagefile;
	}
	public void setSimagefile(String simagefile) {
		this.simagefile = simagefile;
	}
	public String getSsex() {
		return ssex;
	}
	public void setSsex(String ssex) {
		this.ssex = ssex;
	}
	public String getMbalance() {
		return mbalance;
	}
	public void setMbalance(String mbalance) {
		this.mbalance = mbalance;
	}
	public String getSqq() {
		return sqq;
	}
	public void setSqq(String sqq) {
		this.sqq = sqq;
	}
	public String getDborn() {
		return dborn;
	}
	public void setDborn(String dborn) {
		this.dborn = dborn;
	}
	public String getIactivityqty() {
		return iactivityqty;
	}
	public void setIactivityqty(String iactivityqty) {
		this.iactivityqty = iactivityqty;
	}
	public String getSremark() {
		return sremark;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
}
