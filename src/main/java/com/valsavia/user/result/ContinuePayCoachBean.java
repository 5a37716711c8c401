/*
 * Holds what is returned when payment on a coach order is resumed, as a result built on
 * CmdBaseResult. Every scalar field, amounts and flags included, is a String that is stored and
 * returned unchanged, so callers must parse and check it. The list of ContinuePayCoachItem entries
 * is kept and handed back by reference.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class ContinuePayCoachBean extends CmdBaseResult {

	/**
	 * This value is fixed so that serialized instances stay readable after fields change. Altering
	 * it makes Java serialization reject data written before the change.
	 */
	private static final long serialVersionUID = 7723834485530394327L;
	private String orderno;
	private String dordertime;
	private String iuserid;
	private String username;
	private String icoachid;
	private String scoachname;
	/**
	 * The amount fields, from mtotal through mbalancepay, mcouponspay, monlinepay and
	 * morderbalance, are set independently. Nothing here keeps them adding up to one another.
	 */
	private String mtotal;
	private String smsmobile;
	private String myuqiubalance;
	private String mbalancepay;
	/**
	 * This flag is held as text, as bpaysuccess is, so the caller compares it as a string rather
	 * than as a boolean.
	 */
	private String ispaybybalance;
	private String scouponsno;
	private String mcouponspay;
	private String monlinepay;
	private String morderbalance;
	private String bpaysuccess;
	/**
	 * This stays null until setItems is called. getItems returns that same list object, so a
	 * change made through either side shows on both.
	 */
	private List<ContinuePayCoachItem> items;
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
	public List<ContinuePayCoachItem> getItems() {
		return items;
	}
	public void setItems(List<ContinuePayCoachItem> items) {
		this.items = items;
	}
	
}
