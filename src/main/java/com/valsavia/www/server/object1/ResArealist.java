/*
 * Extends ResBase with a list of AreaItem entries; the getter returns the stored list itself.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResArealist extends ResBase {

	private List<AreaItem> items;

	public List<AreaItem> getItems() {
		return items;
	}

	public void setItems(List<AreaItem> items) {
		this.items = items;
	}
}
