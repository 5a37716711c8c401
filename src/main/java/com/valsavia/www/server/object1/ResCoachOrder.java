/*
 * Extends ResBase with the coach booking grid: an ishalfhourenalbe flag, a price1 value and the
 * CoachSeatItem slots, all set and returned unchanged.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResCoachOrder extends ResBase {

	/**
	 * A string flag, not a boolean; this class does not interpret it.
	 */
	private String ishalfhourenalbe;
	private String price1;
	private List<CoachSeatItem> items;

	public String getIshalfhourenalbe() {
		return ishalfhourenalbe;
	}

	public void setIshalfhourenalbe(String ishalfhourenalbe) {
		this.ishalfhourenalbe = ishalfhourenalbe;
	}

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public List<CoachSeatItem> getItems() {
		return items;
	}

	public void setItems(List<CoachSeatItem> items) {
		this.items = items;
	}
}
