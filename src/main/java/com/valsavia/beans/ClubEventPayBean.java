/*
 * Holds the cost breakdown of one club event for payment: names, date, venue, fee amounts and
 * person counts. Several getters return "0" for a missing value, using two different rules. Some
 * catch only null or an empty string, while others trim first and so also catch all-blank text.
 * The remaining getters, mmanagefeew among them, return their field unchanged and can return null.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class ClubEventPayBean implements Serializable {
	private static final long serialVersionUID = 8180198217612112698L;
	private String r;
	private String errinfo;
	private String sclubeventsname;
	private String sclubname;
	private String svenuesname;
	private String slogofile;
	/**
	 * 优惠人次
	 */
	private String ijoinpersonqty = "0";
	private String deventsdate;
	/**
	 * These four fields, like ijoinpersonqty, start as "0" and so read "0" before any setter runs.
	 * A setter can still store null, which their getters also turn back into "0".
	 */
	private String mvenuespayout="0";
	private String mbadminton="0";
	private String motherpayout="0";
	private String mmanagefee="0";
	/** 是否退租 */
	private String iseventsrece;
	/** 豁免人次，无需交会费 */
	private String ifreepersonqty;
	private String mlandfee;
	private String mabsentfee;
	private String mmanagefeew;

	public String getMmanagefeew() {
		return mmanagefeew;
	}

	public void setMmanagefeew(String mmanagefeew) {
		this.mmanagefeew = mmanagefeew;
	}

	/**
	 * Returns "0" only for null or an empty string. Whitespace is not trimmed, so " " comes back
	 * as " ".
	 */
	public String getMabsentfee() {
		if(mabsentfee==null || mabsentfee.length()<=0)
		{
			return "0";
		}
		return mabsentfee;
	}

	public void setMabsentfee(String mabsentfee) {
		this.mabsentfee = mabsentfee;
	}

	/**
	 * Same rule as getMabsentfee: after setMlandfee("") it reads "0", and after setMlandfee("5")
	 * it reads "5".
	 */
	public String getMlandfee() {
		if(mlandfee==null || mlandfee.length()<=0)
		{
			return "0";
		}
		return mlandfee;
	}

	public void setMlandfee(String mlandfee) {
		this.mlandfee = mlandfee;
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

	public String getSclubeventsname() {
		return sclubeventsname;
	}

	public void setSclubeventsname(String sclubeventsname) {
		this.sclubeventsname = sclubeventsname;
	}

	public String getSclubname() {
		return sclubname;
	}

	public void setSclubname(String sclubname) {
		this.sclubname = sclubname;
	}

	public String getSvenuesname() {
		return svenuesname;
	}

	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	public String getSlogofile() {
		return slogofile;
	}

	public void setSlogofile(String slogofile) {
		this.slogofile = slogofile;
	}

	/**
	 * Same null-or-empty rule, without trimming.
	 */
	public String getIjoinpersonqty() {
		if(ijoinpersonqty==null || ijoinpersonqty.length()<=0)
		{
			return "0";
		}
		else
		{
			return ijoinpersonqty;
		}
	}

	public void setIjoinpersonqty(String ijoinpersonqty) {
		this.ijoinpersonqty = ijoinpersonqty;
	}

	public String getDeventsdate() {
		return deventsdate;
	}

	public void setDeventsdate(String deventsdate) {
		this.deventsdate = deventsdate;
	}

	/**
	 * Trims before checking: " 12 " reads "12", and "   " reads "0".
	 */
	public String getMvenuespayout() {
		if(mvenuespayout==null || mvenuespayout.trim().length()==0)
		{
			return "0";
		}
		return mvenuespayout.trim();
	}

	public void setMvenuespayout(String mvenuespayout) {
		this.mvenuespayout = mvenuespayout;
	}

	public String getMbadminton() {
		if(mbadminton==null || mbadminton.trim().length()==0)
		{
			return "0";
		}
		return mbadminton.trim();
	}

	public void setMbadminton(String mbadminton) {
		this.mbadminton = mbadminton;
	}

	public String getMotherpayout() {
		if(motherpayout==null || motherpayout.trim().length()==0)
		{
			return "0";
		}
		return motherpayout.trim();
	}

	public void setMotherpayout(String motherpayout) {
		this.motherpayout = motherpayout;
	}

	/**
	 * Uses the same trimming rule as getMvenuespayout; the women's fee, read through
	 * getMmanagefeew, has no such default.
	 */
	public String getMmanagefee() {
		if(mmanagefee==null || mmanagefee.trim().length()==0)
		{
			return "0";
		}
		return mmanagefee.trim();
	}

	public void setMmanagefee(String mmanagefee) {
		this.mmanagefee = mmanagefee;
	}

	public String getIseventsrece() {
		return iseventsrece;
	}

	public void setIseventsrece(String iseventsrece) {
		this.iseventsrece = iseventsrece;
	}

	/**
	 * Has no initial value, so it reads "0" until a non-empty value is set.
	 */
	public String getIfreepersonqty() {
		if(ifreepersonqty==null || ifreepersonqty.length()<=0)
		{
			return "0";
		}
		return ifreepersonqty;
	}

	public void setIfreepersonqty(String ifreepersonqty) {
		this.ifreepersonqty = ifreepersonqty;
	}

}
