/*
 * Extends ResBase with a list of City entries; the getter returns the stored list itself.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResCitylist extends ResBase {

	private List<City> items;

	public List<City> getItems() {
		return items;
	}

	public void setItems(List<City> items) {
		this.items = items;
	}
}
