/*
 * A Serializable area record holding an ID, a name and a label, all strings, with a no-argument
 * constructor and an all-fields constructor.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class AreaItem implements Serializable {

	private String id;
	private String name;
	private String label;

	/**
	 * Leaves all three fields null for code that fills them through the setters.
	 */
	public AreaItem() {
	}

	/**
	 * The arguments come in the order ID, name, label; all are strings, so the compiler would not
	 * catch a swapped pair.
	 */
	public AreaItem(String id, String name, String label) {
		this.id = id;
		this.name = name;
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
