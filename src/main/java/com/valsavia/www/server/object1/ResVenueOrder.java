/*
 * Extends ResBase with the venue booking grid: an ishalfhourenalbe string flag and the
 * VenueSeatItem slots, both set and returned unchanged with no checks.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResVenueOrder extends ResBase {

	private String ishalfhourenalbe;
	private List<VenueSeatItem> items;

	public String getIshalfhourenalbe() {
		return ishalfhourenalbe;
	}

	public void setIshalfhourenalbe(String ishalfhourenalbe) {
		this.ishalfhourenalbe = ishalfhourenalbe;
	}

	public List<VenueSeatItem> getItems() {
		return items;
	}

	public void setItems(List<VenueSeatItem> items) {
		this.items = items;
	}
}
