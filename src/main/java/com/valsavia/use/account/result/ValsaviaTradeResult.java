/*
 * Paged trade history result with separate red-pocket, cash, card and total balance strings, the
 * total page count and a list of trade records.
 */
package com.valsavia.use.account.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * Valsavia account trade information.
 */
public class ValsaviaTradeResult extends CmdBaseResult {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public String mredpocket;

	public String mcash;

	public String mcard;

	public String mbalance;

	public int totalpage;

	public List<TradeBean> items;

}
