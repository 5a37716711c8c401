/*
 * Extends ResBase with one page of coach results: the city name, the total page count and the
 * CoachItem list.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResCoachlist extends ResBase {

	private String scityname;
	/**
	 * A string, so paging code must parse it before comparing it with a page number.
	 */
	private String totalpage;
	private List<CoachItem> items;

	public String getScityname() {
		return scityname;
	}

	public void setScityname(String scityname) {
		this.scityname = scityname;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<CoachItem> getItems() {
		return items;
	}

	public void setItems(List<CoachItem> items) {
		this.items = items;
	}
}
