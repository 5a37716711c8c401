/*
 * Serializable order line with six private String fields, built either empty and filled by setters
 * or all at once through the six-argument constructor.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class VenueOrderDetailListBean implements Serializable{

	private static final long serialVersionUID = -3398875043127124614L;

	private String ssitetype;

	private String isiteqty;

	private String stimefrom;

	private String stimeto;

	private String ihours;

	private String mprice;

	/**
	 * Leaves every field null so the object can be filled through setters afterwards.
	 */
	public VenueOrderDetailListBean() {

	}

	/**
	 * Arguments are assigned in the order ssitetype, isiteqty, stimefrom, stimeto, ihours, mprice.
	 * Since all six are Strings, swapping two at a call site compiles silently.
	 */
	public VenueOrderDetailListBean(String ssitetype, String isiteqty,
			String stimefrom, String stimeto, String ihours, String mprice) {
		super();
		this.ssitetype = ssitetype;
		this.isiteqty = isiteqty;
		this.stimefrom = stimefrom;
		this.stimeto = stimeto;
		this.ihours = ihours;
		this.mprice = mprice;
	}

	public String getSsitetype() {
		return ssitetype;
	}

	public void setSsitetype(String ssitetype) {
		this.ssitetype = ssitetype;
	}

	public String getIsiteqty() {
		return isiteqty;
	}

	public void setIsiteqty(String isiteqty) {
		this.isiteqty = isiteqty;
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

	public String getIhours() {
		return ihours;
	}

	public void setIhours(String ihours) {
		this.ihours = ihours;
	}

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}

}
