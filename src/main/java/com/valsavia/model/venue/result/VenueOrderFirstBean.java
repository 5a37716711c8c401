/*
 * Result extending CmdBaseResult that bundles two text flags, a begin and end time, a member
 * number and three lists: discount entries of VenueListDiscountBean, and standard and member
 * prices of VenuePriceDetailBean.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class VenueOrderFirstBean extends CmdBaseResult {

	private static final long serialVersionUID = -8956271786933361562L;

	// 是否首次预定
	private String isfirstbook;
	// 是否开放半小时预定
	private String ishalfhourenalbe;
	
	/**
	 * svenuesmemberno has no comment; it starts null and holds whatever text setSvenuesmemberno is
	 * given.
	 */
	private String svenuesmemberno;
	

	// 限时优惠预定券
	private List<VenueListDiscountBean> discountitems;
	// 开始时间
	private String begintime;
	// 结束时间
	private String endtime;
	// 标准价格
	private List<VenuePriceDetailBean> standardprices;
	// 会员价格
	private List<VenuePriceDetailBean> vipprices;

	public String getSvenuesmemberno() {
		return svenuesmemberno;
	}

	public void setSvenuesmemberno(String svenuesmemberno) {
		this.svenuesmemberno = svenuesmemberno;
	}

	public List<VenueListDiscountBean> getDiscountitems() {
		return discountitems;
	}

	/**
	 * Stores the caller's list object itself rather than a copy, so edits made to it afterwards
	 * also appear through getDiscountitems; the same holds for both price-list setters.
	 */
	public void setDiscountitems(List<VenueListDiscountBean> discountitems) {
		this.discountitems = discountitems;
	}

	/**
	 * isfirstbook and ishalfhourenalbe come back as stored text, so callers test them by string
	 * comparison and should treat null as never set.
	 */
	public String getIsfirstbook() {
		return isfirstbook;
	}

	public void setIsfirstbook(String isfirstbook) {
		this.isfirstbook = isfirstbook;
	}

	public String getIshalfhourenalbe() {
		return ishalfhourenalbe;
	}

	public void setIshalfhourenalbe(String ishalfhourenalbe) {
		this.ishalfhourenalbe = ishalfhourenalbe;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public List<VenuePriceDetailBean> getStandardprices() {
		return standardprices;
	}

	public void setStandardprices(List<VenuePriceDetailBean> standardprices) {
		this.standardprices = standardprices;
	}

	public List<VenuePriceDetailBean> getVipprices() {
		return vipprices;
	}

	public void setVipprices(List<VenuePriceDetailBean> vipprices) {
		this.vipprices = vipprices;
	}

}
