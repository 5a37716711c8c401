/*
 * Extends ResBase with one page of venues: the total page count as a string and the VenueItem
 * list, returned as stored.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResVenuelist extends ResBase {

	private String totalpage;
	private List<VenueItem> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<VenueItem> getItems() {
		return items;
	}

	public void setItems(List<VenueItem> items) {
		this.items = items;
	}
}
