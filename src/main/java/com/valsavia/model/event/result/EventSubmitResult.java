/*
 * Holds order submission data as text and converts it with toOrderSubmit into a ResOrderSubmit.
 * The conversion copies the five wx strings directly and passes the order number, tnno, total and
 * validate code through setters.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.www.server.object1.ResOrderSubmit;

public class EventSubmitResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	public String orderno;
	public String tnno;
	public String mfeemoney;
	public String mpaybyyuqiubalance;
	public String mfeebal;
	public String mpaybyclubbalance;
	public String bpaysuccess;
	public String mcouponspay;
	public String validatecode;
	
	public String wxappid;
	public String wxappkey;
	public String wxaccesstoken;
	public String wxpartnerkey;
	public String wxappsecret;
	
	/**
	 * Builds a new ResOrderSubmit on each call. The fields mpaybyyuqiubalance, mpaybyclubbalance,
	 * bpaysuccess and mcouponspay are not carried over, so code that needs them must read this
	 * object.
	 */
	public ResOrderSubmit toOrderSubmit(){
		ResOrderSubmit orderSubmit=new ResOrderSubmit();
		orderSubmit.wxappid=wxappid;
		orderSubmit.wxappkey=wxappkey;
		orderSubmit.wxaccesstoken=wxaccesstoken;
		orderSubmit.wxpartnerkey=wxpartnerkey;
		orderSubmit.wxappsecret=wxappsecret;
		// The same mfeebal value goes to both setMbalance and setMbalancepay.
		orderSubmit.setMbalance(mfeebal);
		orderSubmit.setOrderno(orderno);
		orderSubmit.setTnno(tnno);
		orderSubmit.setMbalancepay(mfeebal);
		orderSubmit.setMtotal(mfeemoney);
		orderSubmit.setValidatecode(validatecode);
		return orderSubmit;
	}

}
