/*
 * Holds one venue row, with every scalar as a public String field and three nested lists for
 * events, coaches and discounts.
 */
package com.valsavia.home.result;

import com.valsavia.model.venue.result.VenueListDiscountBean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Function 场馆信息列表
 */
public class HomeListItemBean implements Serializable{
	
	private static final long serialVersionUID = 8101069985269441072L;
	public String ivenuesid;
	public String simageurl;
	public String svenuesname;
	public String address;
	public String distance;
	
	public String canbook;
	public String oriprice;
	public String price;
	public String sitenum;
	/**
	 * Like the other fields it is text, so test it as a string.
	 */
	public String bnewbook;	//是可预定新开放的场馆(1 是)	
	
	/**
	 * These lists stay null unless assigned, and serializing this object needs their element
	 * classes to be serializable too.
	 */
	public List<VenueEventListBean> eventsitems;
	public List<VenueCoachListBean> coachitems;
	public List<VenueListDiscountBean> discountitems;

}
