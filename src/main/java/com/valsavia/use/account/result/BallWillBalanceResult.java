/*
 * Paged result carrying an overall balance string, the total page count and a list of club balance
 * records.
 */
package com.valsavia.use.account.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class BallWillBalanceResult extends CmdBaseResult{

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public String mbalance;
	
	public int totalpage;
	
	public List<BallWillBalanceBean> items;
	
}
