/*
 * Holds the sign-up payment figures as strings, set together by the constructor and passed around
 * as a Serializable.
 */
package com.valsavia.model.pay.result;

import java.io.Serializable;

/**
 * 活动报名支付: 人数、费用、是否用球会余额、需支付金额
 */
public class PayEventBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mancount;
	public String womancount;
	public String totlafee;
	/** "1": 使用球会余额 */
	public String clubbalance;
	public String needpay;

	public PayEventBean(String mancount, String womancount, String totlafee, String clubbalance, String needpay) {
		this.mancount = mancount;
		this.womancount = womancount;
		this.totlafee = totlafee;
		this.clubbalance = clubbalance;
		this.needpay = needpay;
	}
}
