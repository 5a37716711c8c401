/*
 * Reply of the web order info and pay calls, with public fields filled from the response.
 * toOrderSubmit copies them into a ResOrderSubmit for payment.
 */
package com.valsavia.model.pay.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.www.server.object1.ResOrderSubmit;

/**
 * 网页订单信息 / 支付结果 (customeweborderinfo, customeweborderpay)
 */
public class PayCommonResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public String ordername;
	public String mfeemoney;
	public String sremark;
	public String orderno;
	public String tnno;
	/** 需在线支付的金额 */
	public String mbalance;
	public String validatecode;
	public String wxappid;
	public String wxappkey;
	public String wxpartnerkey;
	public String wxappsecret;
	public String wxaccesstoken;

	public ResOrderSubmit toOrderSubmit() {
		ResOrderSubmit orderSubmit = new ResOrderSubmit();
		orderSubmit.wxappid = wxappid;
		orderSubmit.wxappkey = wxappkey;
		orderSubmit.wxaccesstoken = wxaccesstoken;
		orderSubmit.wxpartnerkey = wxpartnerkey;
		orderSubmit.wxappsecret = wxappsecret;
		// mbalance fills both the balance and the balance-pay fields, while mfeemoney becomes the
		// total.
		orderSubmit.setMbalance(mbalance);
		orderSubmit.setOrderno(orderno);
		orderSubmit.setTnno(tnno);
		orderSubmit.setMbalancepay(mbalance);
		orderSubmit.setMtotal(mfeemoney);
		orderSubmit.setValidatecode(validatecode);
		return orderSubmit;
	}
}
