package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Result of resuming payment on a club event order. Unlike the coach and venue results, it has no
 * coupon fields. It splits stored-value payment into two sources, the valsavia balance and the club
 * balance, each with its own balance, paid amount and result field.
 */
public class ContinuePayEventBean extends CmdBaseResult {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -1302010144091096376L;

	private String orderno;//        订单号
	private String dordertime;//        选购时间
	private String iuserid;//        用户ID
	private String username;//        用户名
	private String iclubeventsid;//        俱乐部活动ID
	private String sclubeventsname;//        俱乐部活动名称
	private String iclubid;//        俱乐部ID
	private String sclubname;//        俱乐部名称
	private String smsmobile;//        手机号
	/**
	 * The two quantities are separate strings. Nothing here sums them or relates them to mtotal.
	 */
	private String imanqty;//        男选购数量
	private String iwomanqty;//        女选购数量
	private String mtotal;//        金额小计
	private String myuqiubalance;//        虚拟币余额
	/**
	 * This is named mpaybyyuqiubalance here but mbalancepay in the other continue-pay results, so
	 * code shared across them cannot read one name for both.
	 */
	private String mpaybyyuqiubalance;//        虚拟币支付金额
	private String ispaybyyuqiubalance;//        虚拟币支付结果
	/**
	 * The club balance is a second funding source alongside the valsavia balance, with its own paid
	 * amount and result. Nothing here checks that either paid amount stays within its balance.
	 */
	private String mclubbalance;//        俱乐部支付余额
	private String mpaybyclubbalance;//        俱乐部支付金额
	private String ispaybyclubbalance;//        俱乐部支付结果
	/**
	 * No check links the two balance payments, the online payment and the outstanding balance to
	 * mtotal. A caller summing them must parse each string and handle null.
	 */
	private String monlinepay;//        线上支付金额
	private String morderbalance;//        待支付订单余额
	/**
	 * Held as text, not a boolean. Null means it was never set.
	 */
	private String bpaysuccess;//        订单是否已支付
	/**
	 * 订单号
	 * @return
	 */
	public String getOrderno() {
		return orderno;
	}
	/**
	 * 订单号
	 * @param orderno
	 */
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	/**
	 * 选购时间
	 * @return
	 */
	public String getDordertime() {
		return dordertime;
	}
	/**
	 * 选购时间
	 * @param dordertime
	 */
	public void setDordertime(String dordertime) {
		this.dordertime = dordertime;
	}
	/**
	 * 用户ID
	 * @return
	 */
	public String getIuserid() {
		return iuserid;
	}
	/**
	 * 用户ID
	 * @param iuserid
	 */
	public void setIuserid(String iuserid) {
		this.iuserid = iuserid;
	}
	/**
	 * 用户名
	 * @return
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * 用户名
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * 俱乐部活动ID
	 * @return
	 */
	public String getIclubeventsid() {
		return iclubeventsid;
	}
	/**
	 * 俱乐部活动ID
	 * @param iclubeventsid
	 */
	public void setIclubeventsid(String iclubeventsid) {
		this.iclubeventsid = iclubeventsid;
	}
	/**
	 * 俱乐部活动名称
	 * @return
	 */
	public String getSclubeventsname() {
		return sclubeventsname;
	}
	/**
	 * 俱乐部活动名称
	 * @param sclubeventsname
	 */
	public void setSclubeventsname(String sclubeventsname) {
		this.sclubeventsname = sclubeventsname;
	}
	/**
	 * 俱乐部ID
	 * @return
	 */
	public String getIclubid() {
		return iclubid;
	}
	/**
	 * 俱乐部ID
	 * @param iclubid
	 */
	public void setIclubid(String iclubid) {
		this.iclubid = iclubid;
	}
	/**
	 * 俱乐部名称
	 * @return
	 */
	public String getSclubname() {
		return sclubname;
	}
	/**
	 * 俱乐部名称
	 * @param sclubname
	 */
	public void setSclubname(String sclubname) {
		this.sclubname = sclubname;
	}
	/**
	 * 手机号
	 * @return
	 */
	public String getSmsmobile() {
		return smsmobile;
	}
	/**
	 * 手机号
	 * @param smsmobile
	 */
	public void setSmsmobile(String smsmobile) {
		this.smsmobile = smsmobile;
	}
	/**
	 * 男选购数量
	 * @return
	 */
	public String getImanqty() {
		return imanqty;
	}
	/**
	 * 男选购数量
	 * @param imanqty
	 */
	public void setImanqty(String imanqty) {
		this.imanqty = imanqty;
	}
	/**
	 * 女选购数量
	 * @return
	 */
	public String getIwomanqty() {
		return iwomanqty;
	}
	/**
	 * 女选购数量
	 * @param iwomanqty
	 */
	public void setIwomanqty(String iwomanqty) {
		this.iwomanqty = iwomanqty;
	}
	/**
	 * 金额小计
	 * @return
	 */
	public String getMtotal() {
		return mtotal;
	}
	/**
	 * 金额小计
	 * @param mtotal
	 */
	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}
	/**
	 * 虚拟币余额
	 * @return
	 */
	public String getMyuqiubalance() {
		return myuqiubalance;
	}
	/**
	 * 虚拟币余额
	 * @param myuqiubalance
	 */
	public void setMyuqiubalance(String myuqiubalance) {
		this.myuqiubalance = myuqiubalance;
	}
	/**
	 * 虚拟币支付金额
	 * @return
	 */
	public String getMpaybyyuqiubalance() {
		return mpaybyyuqiubalance;
	}
	/**
	 * 虚拟币支付金额
	 * @param mpaybyyuqiubalance
	 */
	public void setMpaybyyuqiubalance(String mpaybyyuqiubalance) {
		this.mpaybyyuqiubalance = mpaybyyuqiubalance;
	}
	/**
	 * 虚拟币支付结果
	 * @return
	 */
	public String getIspaybyyuqiubalance() {
		return ispaybyyuqiubalance;
	}
	/**
	 * 虚拟币支付结果
	 * @param ispaybyyuqiubalance
	 */
	public void setIspaybyyuqiubalance(String ispaybyyuqiubalance) {
		this.ispaybyyuqiubalance = ispaybyyuqiubalance;
	}
	/**
	 * 俱乐部支付余额
	 * @return
	 */
	public String getMclubbalance() {
		return mclubbalance;
	}
	/**
	 * 俱乐部支付余额
	 * @param mclubbalance
	 */
	public void setMclubbalance(String mclubbalance) {
		this.mclubbalance = mclubbalance;
	}
	/**
	 * 俱乐部支付金额
	 * @return
	 */
	public String getMpaybyclubbalance() {
		return mpaybyclubbalance;
	}
	/**
	 * 俱乐部支付金额
	 * @param mpaybyclubbalance
	 */
	public void setMpaybyclubbalance(String mpaybyclubbalance) {
		this.mpaybyclubbalance = mpaybyclubbalance;
	}
	/**
	 * 俱乐部支付结果
	 * @return
	 */
	public String getIspaybyclubbalance() {
		return ispaybyclubbalance;
	}
	/**
	 * 俱乐部支付结果
	 * @param ispaybyclubbalance
	 */
	public void setIspaybyclubbalance(String ispaybyclubbalance) {
		this.ispaybyclubbalance = ispaybyclubbalance;
	}
	/**
	 * 线上支付金额
	 * @return
	 */
	public String getMonlinepay() {
		return monlinepay;
	}
	/**
	 * 线上支付金额
	 * @param monlinepay
	 */
	public void setMonlinepay(String monlinepay) {
		this.monlinepay = monlinepay;
	}
	/**
	 * 待支付订单余额
	 * @return
	 */
	public String getMorderbalance() {
		return morderbalance;
	}
	/**
	 * 待支付订单余额
	 * @param morderbalance
	 */
	public void setMorderbalance(String morderbalance) {
		this.morderbalance = morderbalance;
	}
	/**
	 * 订单是否已支付
	 * @return
	 */
	public String getBpaysuccess() {
		return bpaysuccess;
	}
	/**
	 * 订单是否已支付
	 * @param bpaysuccess
	 */
	public void setBpaysuccess(String bpaysuccess) {
		this.bpaysuccess = bpaysuccess;
	}
	
}
