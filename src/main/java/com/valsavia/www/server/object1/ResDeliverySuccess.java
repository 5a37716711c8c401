/*
 * Extends ResBase with a single validatecode string, set and returned unchanged.
 */
package com.valsavia.www.server.object1;


public class ResDeliverySuccess extends ResBase {

	private String validatecode;

	public String getValidatecode() {
		return validatecode;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}
}
