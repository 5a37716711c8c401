/*
 * Server result for a coach payment, held as string fields, which toResOrderSubmit turns into a
 * ResOrderSubmit.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.www.server.object1.ResOrderSubmit;

public class PayCoachResult extends CmdBaseResult {
	private static final long serialVersionUID = -2766810657011826730L;

	public String orderno;
	public String mtotal;
	public String mbalancepay;
	public String mfeebal;
	public String bpaysuccess;
	public String tnno;
	public String mcouponspay;
	
	//微信支付信息
	public String wxappid;
	public String wxappsecret;
	public String wxappkey;
	public String wxpartnerkey;
	public String wxaccesstoken;	
	
	/**
	 * Copies values into a new ResOrderSubmit: bpaysuccess goes to setPaysuccess and mfeebal to
	 * setMbalance, while the other copied values go to same-named setters; the five wx fields are
	 * assigned directly as public fields.
	 */
	public ResOrderSubmit toResOrderSubmit() {
		ResOrderSubmit resOrderSubmit = new ResOrderSubmit();
		resOrderSubmit.setOrderno(orderno);
		resOrderSubmit.setTnno(tnno);
		resOrderSubmit.setMtotal(mtotal);
		resOrderSubmit.setMbalancepay(mbalancepay);
		resOrderSubmit.setPaysuccess(bpaysuccess);
		resOrderSubmit.setMbalance(mfeebal);
		
		resOrderSubmit.wxappid = wxappid;
		resOrderSubmit.wxappsecret = wxappsecret;
		resOrderSubmit.wxappkey = wxappkey;
		resOrderSubmit.wxpartnerkey = wxpartnerkey;
		resOrderSubmit.wxaccesstoken = wxaccesstoken;
				
		return resOrderSubmit;
	}

}
