/*
 * Carries the answer to a recharge order request: the order number, a second number and a token,
 * all as text fields.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 充值下单结果 (recharge, clubrecharge)
 */
public class RechargeResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public String orderno;
	public String tnno;
	public String wxaccesstoken;
}
