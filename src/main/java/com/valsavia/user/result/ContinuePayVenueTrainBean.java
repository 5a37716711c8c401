package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Result of resuming payment on a venue training order. It mirrors the venue result without the
 * address, transaction number, description and item list, and adds the training ID and name. All
 * fields are unparsed text, null until set.
 */
public class ContinuePayVenueTrainBean extends CmdBaseResult {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4562432623356857914L;

	private String orderno;//        订单号
	private String dordertime;//        选购时间
	private String iuserid;//        用户ID
	private String username;//        用户名
	private String ivenuesid;//        场馆ID
	private String svenuesname;//        场馆名称
	/**
	 * This is kept beside ivenuesid rather than replacing it, so both the venue and the training
	 * are carried.
	 */
	private String ivenuestrainid;//        场馆培训ID
	private String svenuestrainname;//        场馆培训名称
	/**
	 * Nothing here checks that mbalancepay, mcouponspay and monlinepay relate to this total or to
	 * morderbalance. Callers parsing them must handle null or non-numeric text.
	 */
	private String mtotal;//        金额小计
	private String smsmobile;//        手机号
	private String myuqiubalance;//        虚拟币余额
	private String mbalancepay;//        虚拟币支付金额
	private String ispaybybalance;//        虚拟币支付结果
	/**
	 * The coupon number and coupon amount are set separately and nothing keeps them consistent. A
	 * number may arrive with a null amount, or the reverse.
	 */
	private String scouponsno;//        优惠券编号
	private String mcouponspay;//        优惠券支付金额
	private String monlinepay;//        线上支付金额
	private String morderbalance;//        待支付订单余额
	/**
	 * Text rather than a boolean. Callers compare its value and treat null as unset.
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
	 * 场馆ID
	 * @return
	 */
	public String getIvenuesid() {
		return ivenuesid;
	}
	/**
	 * 场馆ID
	 * @param ivenuesid
	 */
	public void setIvenuesid(String ivenuesid) {
		this.ivenuesid = ivenuesid;
	}
	/**
	 * 场馆名称
	 * @return
	 */
	public String getSvenuesname() {
		return svenuesname;
	}
	/**
	 * 场馆名称
	 * @param svenuesname
	 */
	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}
	/**
	 * 场馆培训ID
	 * @return
	 */
	public String getIvenuestrainid() {
		return ivenuestrainid;
	}
	/**
	 * 场馆培训ID
	 * @param ivenuestrainid
	 */
	public void setIvenuestrainid(String ivenuestrainid) {
		this.ivenuestrainid = ivenuestrainid;
	}
	/**
	 * 场馆培训名称
	 * @return
	 */
	public String getSvenuestrainname() {
		return svenuestrainname;
	}
	/**
	 * 场馆培训名称
	 * @param svenuestrainname
	 */
	public void setSvenuestrainname(String svenuestrainname) {
		this.svenuestrainname = svenuestrainname;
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
	public String getMbalancepay() {
		return mbalancepay;
	}
	/**
	 * 虚拟币支付金额
	 * @param mbalancepay
	 */
	public void setMbalancepay(String mbalancepay) {
		this.mbalancepay = mbalancepay;
	}
	/**
	 * 虚拟币支付结果
	 * @return
	 */
	public String getIspaybybalance() {
		return ispaybybalance;
	}
	/**
	 * 虚拟币支付结果
	 * @param ispaybybalance
	 */
	public void setIspaybybalance(String ispaybybalance) {
		this.ispaybybalance = ispaybybalance;
	}
	/**
	 * 优惠券编号
	 * @return
	 */
	public String getScouponsno() {
		return scouponsno;
	}
	/**
	 * 优惠券编号
	 * @param scouponsno
	 */
	public void setScouponsno(String scouponsno) {
		this.scouponsno = scouponsno;
	}
	/**
	 * 优惠券支付金额
	 * @return
	 */
	public String getMcouponspay() {
		return mcouponspay;
	}
	/**
	 * 优惠券支付金额
	 * @param mcouponspay
	 */
	public void setMcouponspay(String mcouponspay) {
		this.mcouponspay = mcouponspay;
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
