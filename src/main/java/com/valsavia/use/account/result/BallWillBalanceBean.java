/*
 * Serializable record of one club's id, number, name and balance, all held as strings.
 */
package com.valsavia.use.account.result;

import java.io.Serializable;

public class BallWillBalanceBean implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public String iclubid;
	public String sclubno;
	public String sclubname;
	public String mclubbalance;

}
