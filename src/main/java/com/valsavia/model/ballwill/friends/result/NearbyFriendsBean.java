/*
 * Serializable nearby-user record with public fields and no logic.
 */
package com.valsavia.model.ballwill.friends.result;

import java.io.Serializable;

public class NearbyFriendsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String icustomerid;
	public String scustomername;
	public String smobile;
	public String scustomersex;
	public String scustomerimage;
	public String distance;
	public String sremark;
	public String iage;
	public String iballage;
	/**
	 * The only int field; distance, iage and iballage are strings and need parsing for arithmetic
	 * or sorting.
	 */
	public int ismygoodfriend;
}
