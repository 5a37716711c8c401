/*
 * Holds one row of a venue list: id, name, address, distance, price and oriprice, site count, the
 * flags canbook, bnewbook and isnewvenues, an image url and a list of discount beans. Each has a
 * plain getter and setter that store and return the value unchanged. It extends BaseItem.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class VenueItem extends BaseItem {

	private String ivenuesid;
	private String name;
	private String address;
	/**
	 * Distance as text; no unit handling or number parsing happens here.
	 */
	private String distance;
	private String price;
	/**
	 * Kept beside price as separate text; nothing here compares the two.
	 */
	private String oriprice;
	private String sitenum;
	/**
	 * canbook, bnewbook and isnewvenues are strings, not booleans; this class does not interpret
	 * them.
	 */
	private String canbook;
	private String bnewbook;
	private String isnewvenues;
	private String simageurl;
	/**
	 * Uses the fully qualified VenueListDiscountBean type from another package; the getter returns
	 * the stored list itself, and it is null until set.
	 */
	private List<com.valsavia.model.venue.result.VenueListDiscountBean> discountitems;

	public String getIvenuesid() {
		return ivenuesid;
	}

	public void setIvenuesid(String ivenuesid) {
		this.ivenuesid = ivenuesid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriprice() {
		return oriprice;
	}

	public void setOriprice(String oriprice) {
		this.oriprice = oriprice;
	}

	public String getSitenum() {
		return sitenum;
	}

	public void setSitenum(String sitenum) {
		this.sitenum = sitenum;
	}

	public String getCanbook() {
		return canbook;
	}

	public void setCanbook(String canbook) {
		this.canbook = canbook;
	}

	public String getBnewbook() {
		return bnewbook;
	}

	public void setBnewbook(String bnewbook) {
		this.bnewbook = bnewbook;
	}

	public String getIsnewvenues() {
		return isnewvenues;
	}

	public void setIsnewvenues(String isnewvenues) {
		this.isnewvenues = isnewvenues;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}

	public List<com.valsavia.model.venue.result.VenueListDiscountBean> getDiscountitems() {
		return discountitems;
	}

	public void setDiscountitems(List<com.valsavia.model.venue.result.VenueListDiscountBean> discountitems) {
		this.discountitems = discountitems;
	}
}
