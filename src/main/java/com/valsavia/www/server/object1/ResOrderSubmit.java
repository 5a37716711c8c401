/*
 * Extends ResBase with the result of submitting an order: the order number, tnno, a validatecode,
 * three money fields and a paysuccess flag, all strings with plain accessors, plus five public
 * fields that have no accessors.
 */
package com.valsavia.www.server.object1;


public class ResOrderSubmit extends ResBase {

	private String orderno;
	private String tnno;
	private String validatecode;
	/**
	 * mbalance, mbalancepay and mtotal are text; no sum or check ties them together here.
	 */
	private String mbalance;
	private String mbalancepay;
	private String mtotal;
	/**
	 * A string flag; this class does not interpret its value.
	 */
	private String paysuccess;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getTnno() {
		return tnno;
	}

	public void setTnno(String tnno) {
		this.tnno = tnno;
	}

	public String getValidatecode() {
		return validatecode;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}

	public String getMbalance() {
		return mbalance;
	}

	public void setMbalance(String mbalance) {
		this.mbalance = mbalance;
	}

	public String getMbalancepay() {
		return mbalancepay;
	}

	public void setMbalancepay(String mbalancepay) {
		this.mbalancepay = mbalancepay;
	}

	public String getMtotal() {
		return mtotal;
	}

	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}

	public String getPaysuccess() {
		return paysuccess;
	}

	public void setPaysuccess(String paysuccess) {
		this.paysuccess = paysuccess;
	}

	/** WeChat pay parameters, read as fields by the pay screens. */
	public String wxappid;
	/**
	 * These public fields are read and written directly, not through accessors; they start null
	 * and keep whatever value other code assigns.
	 */
	public String wxappkey;
	public String wxappsecret;
	public String wxpartnerkey;
	public String wxaccesstoken;
}
