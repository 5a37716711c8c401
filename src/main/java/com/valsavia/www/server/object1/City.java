package com.valsavia.www.server.object1;


/** A city of the city list, with its sort key and how the list shows it. */
public class City extends CityItem {

	private String sortKey;
	private String displayType;

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}
}
