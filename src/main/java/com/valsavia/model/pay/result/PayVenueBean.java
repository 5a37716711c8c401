/*
 * Result of a venue order submit, with the order fields private behind accessors and the payment
 * credentials public. getResOrder turns it into the ResOrderSubmit given to payment.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.www.server.object1.ResOrderSubmit;

/**
 * 场馆订单提交结果 (venuesordersubmitnew)
 */
public class PayVenueBean extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	private String orderno;
	/** 需在线支付的金额 */
	private String mfeebal;
	private String tnno;
	private String mtotal;
	private String mbalancepay;
	private String validatecode;
	public String wxappid;
	public String wxappkey;
	public String wxpartnerkey;
	public String wxappsecret;
	public String wxaccesstoken;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getMfeebal() {
		return mfeebal;
	}

	public void setMfeebal(String mfeebal) {
		this.mfeebal = mfeebal;
	}

	public String getTnno() {
		return tnno;
	}

	public void setTnno(String tnno) {
		this.tnno = tnno;
	}

	public String getMtotal() {
		return mtotal;
	}

	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}

	public String getMbalancepay() {
		return mbalancepay;
	}

	public void setMbalancepay(String mbalancepay) {
		this.mbalancepay = mbalancepay;
	}

	public String getValidatecode() {
		return validatecode;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}

	/** 交给支付渠道的订单 */
	public ResOrderSubmit getResOrder() {
		ResOrderSubmit orderSubmit = new ResOrderSubmit();
		orderSubmit.wxappid = wxappid;
		orderSubmit.wxappkey = wxappkey;
		orderSubmit.wxaccesstoken = wxaccesstoken;
		orderSubmit.wxpartnerkey = wxpartnerkey;
		orderSubmit.wxappsecret = wxappsecret;
		// Unlike PayCommonResult, the total and the balance-pay come from their own fields, and
		// mfeebal goes into the balance.
		orderSubmit.setOrderno(orderno);
		orderSubmit.setTnno(tnno);
		orderSubmit.setMtotal(mtotal);
		orderSubmit.setMbalancepay(mbalancepay);
		orderSubmit.setMbalance(mfeebal);
		orderSubmit.setValidatecode(validatecode);
		return orderSubmit;
	}
}
