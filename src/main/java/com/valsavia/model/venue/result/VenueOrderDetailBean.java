/*
 * Order detail result extending CmdBaseResult that holds one booking's header fields together with
 * a list of VenueOrderDetailListBean lines. Every field is a private String or list, reached
 * through a getter and setter that store and return values unchanged, with no validation or
 * conversion.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class VenueOrderDetailBean extends CmdBaseResult {
	private static final long serialVersionUID = 2169406723541181938L;

	/** 订单号 */
	private String orderno;

	/** 下单时间 */
	private String dordertime;

	/** 预订日期 */
	private String dbookdate;

	/** 场馆id */
	private String ivenuesid;

	/** 场馆名称 */
	private String svenuesname;

	/** 场馆地址 */
	private String saddress;

	
	/** 订单类型 */
	private String ibooktype;
	
	
	/** 支付方式 */
	private String spaytype;
	
	/** 场馆会员卡号 */
	private String svenuesmemberno;
	
	/** 订单描述 */
	private String sbookmemo;
	
	
	/** 支付金额 */
	private String mtotal;

	/** 是否使用场馆卡支付 */
	private String isusebalance;

	/** 使用场馆卡支付的金额 */
	private String mbalancepay;

	/** 预定券号 */
	private String scouponsno;

	/** 预定券支付金额 */
	private String mcouponspay;

	/** 在线支付金额 */
	private String monlinepay;

	/** 退款手续费 */
	private String mfeebal;

	/** 是否支付成功 */
	private String bpaysuccess;

	/**
	 * Line items of the order. The field is null until setItems runs, and setItems keeps the
	 * caller's list object itself, so later changes to that list show through getItems.
	 */
	private List<VenueOrderDetailListBean> items;

	/**
	 * sdisdescribe and sremark carry no comment; like every field here, they start null and take
	 * any text.
	 */
	private String sdisdescribe;
	
	private String sremark;
	
	/*手机号*/ 
	private String smsmobile;
	
	/**
	 * Accessors for the three fields declared last come first. The rest follow field order, except
	 * that spaytype, svenuesmemberno, ibooktype and sbookmemo are grouped near the end.
	 */
	public String getSdisdescribe() {
		return sdisdescribe;
	}

	public void setSdisdescribe(String sdisdescribe) {
		this.sdisdescribe = sdisdescribe;
	}

	public String getSremark() {
		return sremark;
	}

	public void setSremark(String sremark) {
		this.sremark = sremark;
	}

	public String getSmsmobile() {
		return smsmobile;
	}

	public void setSmsmobile(String smsmobile) {
		this.smsmobile = smsmobile;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getDordertime() {
		return dordertime;
	}

	public void setDordertime(String dordertime) {
		this.dordertime = dordertime;
	}

	public String getDbookdate() {
		return dbookdate;
	}

	public void setDbookdate(String dbookdate) {
		this.dbookdate = dbookdate;
	}

	public String getIvenuesid() {
		return ivenuesid;
	}

	public void setIvenuesid(String ivenuesid) {
		this.ivenuesid = ivenuesid;
	}

	public String getSvenuesname() {
		return svenuesname;
	}

	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	/**
	 * mtotal, mbalancepay, mcouponspay, monlinepay and mfeebal are all text. Nothing here checks
	 * that the parts add up to mtotal, so any sum or comparison needs parsing by the caller.
	 */
	public String getMtotal() {
		return mtotal;
	}

	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}

	public String getIsusebalance() {
		return isusebalance;
	}

	public void setIsusebalance(String isusebalance) {
		this.isusebalance = isusebalance;
	}

	public String getMbalancepay() {
		return mbalancepay;
	}

	public void setMbalancepay(String mbalancepay) {
		this.mbalancepay = mbalancepay;
	}

	public String getScouponsno() {
		return scouponsno;
	}

	public void setScouponsno(String scouponsno) {
		this.scouponsno = scouponsno;
	}

	public String getMcouponspay() {
		return mcouponspay;
	}

	public void setMcouponspay(String mcouponspay) {
		this.mcouponspay = mcouponspay;
	}

	public String getMonlinepay() {
		return monlinepay;
	}

	public void setMonlinepay(String monlinepay) {
		this.monlinepay = monlinepay;
	}

	public String getMfeebal() {
		return mfeebal;
	}

	public void setMfeebal(String mfeebal) {
		this.mfeebal = mfeebal;
	}

	/**
	 * bpaysuccess is stored as text rather than a boolean, so callers must compare strings to test
	 * for success, and null means it was never set.
	 */
	public String getBpaysuccess() {
		return bpaysuccess;
	}

	public void setBpaysuccess(String bpaysuccess) {
		this.bpaysuccess = bpaysuccess;
	}

	public String getSpaytype() {
		return spaytype;
	}

	public void setSpaytype(String spaytype) {
		this.spaytype = spaytype;
	}

	public String getSvenuesmemberno() {
		return svenuesmemberno;
	}

	public void setSvenuesmemberno(String svenuesmemberno) {
		this.svenuesmemberno = svenuesmemberno;
	}

	public String getIbooktype() {
		return ibooktype;
	}

	public void setIbooktype(String ibooktype) {
		this.ibooktype = ibooktype;
	}

	public String getSbookmemo() {
		return sbookmemo;
	}

	public void setSbookmemo(String sbookmemo) {
		this.sbookmemo = sbookmemo;
	}

	/**
	 * Returns the stored reference, which may be null, so check for null before iterating.
	 */
	public List<VenueOrderDetailListBean> getItems() {
		return items;
	}

	public void setItems(List<VenueOrderDetailListBean> items) {
		this.items = items;
	}

}
