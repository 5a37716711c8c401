/*
 * Serializable price entry pairing mprice with a stimefrom-to-stimeto range, all private Strings
 * with plain accessors; nothing checks that the range is ordered or that the price parses.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class VenuePriceDetailBean implements Serializable {

	private static final long serialVersionUID = 466279163371100971L;

	private String mprice;

	private String stimefrom;

	private String stimeto;

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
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
