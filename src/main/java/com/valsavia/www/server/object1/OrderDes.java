/*
 * Carries one piece of order description text, describe, as a serializable string with a getter
 * and setter.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class OrderDes implements Serializable {

	private String describe;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
