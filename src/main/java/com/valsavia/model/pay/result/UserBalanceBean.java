/*
 * Carries the user's balance as text and a notice text, as fastjson-style public fields.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 用户余额 (getusrbalance)
 */
public class UserBalanceBean extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public String mcash;
	public String noticecontent;
}
