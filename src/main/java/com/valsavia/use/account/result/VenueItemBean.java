/*
 * Serializable record of one venue's balance, id and name, all held as strings.
 */
package com.valsavia.use.account.result;

import java.io.Serializable;

public class VenueItemBean implements Serializable{

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	
	public String mvenuesbalance;
	public String ivenuesid;
	public String svenuesname;
	
	
}
