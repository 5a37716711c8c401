/*
 * Serializable record of one trade: its type, date, amount and a balance that stays "0.00" unless
 * set.
 */
package com.valsavia.use.account.result;

import java.io.Serializable;

public class TradeBean implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public String tradetype;

	public String tradedate;

	public String trademoney;

	public String tmpbalance = "0.00";

}
