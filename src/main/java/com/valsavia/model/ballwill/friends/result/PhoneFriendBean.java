/*
 * Serializable phone-contact record with seven public string fields and no logic.
 */
package com.valsavia.model.ballwill.friends.result;

import java.io.Serializable;

public class PhoneFriendBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String sex;
	public String head;
	public String icustomerid;
	public String smobile;
	public String scustomername;
	public String scustomercode;
	/**
	 * The only camelCase field, so JSON mapped by field name must use the key localName.
	 */
	public String localName;
}
