/*
 * Command result that adds one balance value, held as a string.
 */
package com.valsavia.module.ballwill.mem.result;

import com.valsavia.context.CmdBaseResult;

public class BallBalanceResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;
	public String mbalance;
}
