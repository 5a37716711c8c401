package com.valsavia.www.server.object1;

import java.util.List;

/** venuespics: the picture URLs of a venue. */
public class ResVenuespics extends ResBase {

	private List<String> items;

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}
}
