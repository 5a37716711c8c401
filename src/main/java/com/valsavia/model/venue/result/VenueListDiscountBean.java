/*
 * Serializable discount entry with five private String fields, each exposed through a getter and
 * setter that store and return the value unchanged, with no validation.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class VenueListDiscountBean implements Serializable {
	private static final long serialVersionUID = 2783302429066678979L;

	private String sdiscounttype;

	private String sdiscountname;

	private String idivothertype;

	/**
	 * Like every field here, these start as null until their setters run, and the setters accept
	 * any text, including empty or non-numeric strings.
	 */
	private String mbankfullpay;

	private String mdismoney;

	public String getSdiscounttype() {
		return sdiscounttype;
	}

	public void setSdiscounttype(String sdiscounttype) {
		this.sdiscounttype = sdiscounttype;
	}

	public String getSdiscountname() {
		return sdiscountname;
	}

	public void setSdiscountname(String sdiscountname) {
		this.sdiscountname = sdiscountname;
	}

	public String getIdivothertype() {
		return idivothertype;
	}

	public void setIdivothertype(String idivothertype) {
		this.idivothertype = idivothertype;
	}

	public String getMbankfullpay() {
		return mbankfullpay;
	}

	public void setMbankfullpay(String mbankfullpay) {
		this.mbankfullpay = mbankfullpay;
	}

	public String getMdismoney() {
		return mdismoney;
	}

	public void setMdismoney(String mdismoney) {
		this.mdismoney = mdismoney;
	}

}
