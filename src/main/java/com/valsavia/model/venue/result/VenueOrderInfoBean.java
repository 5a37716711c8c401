/*
 * Serializable holder of four private String fields, created empty for setters or filled at once
 * by the four-argument constructor.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class VenueOrderInfoBean implements Serializable {

	private static final long serialVersionUID = -1975453258094625577L;

	private String ssitetype;

	private String stimefrom;

	private String stimeto;

	private String isiteqty;

	public VenueOrderInfoBean() {

	}

	/**
	 * Parameter order is ssitetype, stimefrom, stimeto, isiteqty, unlike VenueOrderDetailListBean,
	 * where isiteqty comes second. All are Strings, so a mix-up compiles without error.
	 */
	public VenueOrderInfoBean(String ssitetype, String stimefrom,
			String stimeto, String isiteqty) {
		super();
		this.ssitetype = ssitetype;
		this.stimefrom = stimefrom;
		this.stimeto = stimeto;
		this.isiteqty = isiteqty;
	}

	public String getSsitetype() {
		return ssitetype;
	}

	public void setSsitetype(String ssitetype) {
		this.ssitetype = ssitetype;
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

	public String getIsiteqty() {
		return isiteqty;
	}

	public void setIsiteqty(String isiteqty) {
		this.isiteqty = isiteqty;
	}

}
