/*
 * Command result adding one public string field, mbalance, to CmdBaseResult.
 */
package com.valsavia.model.ballwill.member.result;

import com.valsavia.context.CmdBaseResult;

public class ResetClubBalanceResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public String mbalance;
}
