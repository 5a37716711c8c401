/*
 * Extends CmdBaseResult with one member's fee line: counts, balances before and after, the amount
 * due, pay status and avatar.
 */
package com.valsavia.beans;

import com.valsavia.context.CmdBaseResult;

public class ClubEventGetItemsBean extends CmdBaseResult {
	private static final long serialVersionUID = -5724780886840188393L;

	public String mbalane;
	public String ifeepersonqty;
	public String icustomerid;
	public String smembername;
	public String ispay;
	public String imanqty;
	public String iwomanqty;
	/**
	 * The only int field; every other amount and count here is a String.
	 */
	public int mfeepay;
	public String mbalancebefore;
	public String mbalanceafter;
	public String mfeemoney;
	public String sheadimagefile;
}
