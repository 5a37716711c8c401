/*
 * Holds what is returned when payment on a coach training order is resumed, built on
 * CmdBaseResult. It carries the coach result's order, user, coach and payment fields plus
 * icoachtrainid and scoachtrainname, but no item list. Every field is a String stored and returned
 * unchanged, so parsing amounts and reading flags is left to the caller.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

public class ContinuePayCoachTrainBean extends CmdBaseResult {

	/**
	 * This value is fixed so that serialized instances survive field changes. Altering it makes
	 * data written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -5857315411999945181L;
	private String orderno;
	private String dordertime;
	private String iuserid;
	private String username;
	private String icoachid;
	private String scoachname;
	/**
	 * Ids are kept as Strings here, so numeric conversion and range checks happen outside this
	 * class.
	 */
	private String icoachtrainid;
	private String scoachtrainname;
	/**
	 * The payment amounts from mtotal through morderbalance each have their own setter, and none
	 * is derived from another. Whoever fills this result must keep them consistent.
	 */
	private String mtotal;
	private String smsmobile;
	private String myuqiubalance;
	private String mbalancepay;
	private String ispaybybalance;
	/**
	 * The coupon number and amount are stored as given. A null scouponsno is accepted and is
	 * simply returned by getScouponsno.
	 */
	private String scouponsno;
	private String mcouponspay;
	private String monlinepay;
	private String morderbalance;
	/**
	 * This is a text flag like ispaybybalance, and setting it changes nothing else in the object.
	 */
	private String bpaysuccess;
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getDordertime() {
		return dordertime;
	}
	public void setDordertime(String dordertime) {
		this.dordertime = dordertime;
	}
	public String getIuserid() {
		return iuserid;
	}
	public void setIuserid(String iuserid) {
		this.iuserid = iuserid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getIcoachid() {
		return icoachid;
	}
	public void setIcoachid(String icoachid) {
		this.icoachid = icoachid;
	}
	public String getScoachname() {
		return scoachname;
	}
	public void setScoachname(String scoachname) {
		this.scoachname = scoachname;
	}
	public String getIcoachtrainid() {
		return icoachtrainid;
	}
	public void setIcoachtrainid(String icoachtrainid) {
		this.icoachtrainid = icoachtrainid;
	}
	public String getScoachtrainname() {
		return scoachtrainname;
	}
	public void setScoachtrainname(String scoachtrainname) {
		this.scoachtrainname = scoachtrainname;
	}
	public String getMtotal() {
		return mtotal;
	}
	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}
	public String getSmsmobile() {
		return smsmobile;
	}
	public void setSmsmobile(String smsmobile) {
		this.smsmobile = smsmobile;
	}
	public String getMyuqiubalance() {
		return myuqiubalance;
	}
	public void setMyuqiubalance(String myuqiubalance) {
		this.myuqiubalance = myuqiubalance;
	}
	public String getMbalancepay() {
		return mbalancepay;
	}
	public void setMbalancepay(String mbalancepay) {
		this.mbalancepay = mbalancepay;
	}
	public String getIspaybybalance() {
		return ispaybybalance;
	}
	public void setIspaybybalance(String ispaybybalance) {
		this.ispaybybalance = ispaybybalance;
	}
	public String getScouponsno() {
		return scouponsno;
	}
	public void setScouponsno(String scouponsno) {
		this.scouponsno = scouponsno;
	}
	public String getMcouponspay() {
		return mcouponspay;
	}
	public void setMcouponspay(String mcouponspay) {
		this.mcouponspay = mcouponspay;
	}
	public String getMonlinepay() {
		return monlinepay;
	}
	public void setMonlinepay(String monlinepay) {
		this.monlinepay = monlinepay;
	}
	public String getMorderbalance() {
		return morderbalance;
	}
	public void setMorderbalance(String morderbalance) {
		this.morderbalance = morderbalance;
	}
	public String getBpaysuccess() {
		return bpaysuccess;
	}
	public void setBpaysuccess(String bpaysuccess) {
		this.bpaysuccess = bpaysuccess;
	}
	
}
