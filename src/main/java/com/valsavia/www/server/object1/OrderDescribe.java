/*
 * Extends OrderDes with content and description fields, so one object carries describe, content
 * and description; it is serializable through its parent.
 */
package com.valsavia.www.server.object1;


public class OrderDescribe extends OrderDes {

	private String content;
	/**
	 * Separate from the inherited describe; setting one leaves the other unchanged.
	 */
	private String description;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
