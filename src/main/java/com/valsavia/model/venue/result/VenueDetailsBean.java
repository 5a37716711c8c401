/*
 * Result bean for one venue's details, combining CmdBaseResult with public String fields and four
 * lists: priceitems and vipprices of VenuePriceItemBean, trainitems of TrainsItem and
 * discountitems of VenueListDiscountBean.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;

import java.io.Serializable;
import java.util.List;

public class VenueDetailsBean extends CmdBaseResult implements Serializable{

	private static final long serialVersionUID = -2990840327553658284L;
	
	public String businfo;  //运营时间
	
	public String address;
	
	public String character;

	public String business;
	
	public String bbs;

	public String bnewbook;
	
	public String noticecontent;

	/**
	 * igisx and igisy are kept as text, so any caller doing arithmetic on them must parse them
	 * first and handle null.
	 */
	public String igisx;

	public String igisy;
	/**预定电话*/
	public String telephone;

	public String iclubqty;

	public String icoachqty;

	public String ieventsqty;
	
	public String attention;
	/** 是否收藏场馆代码  */
	public String iscollect;
	
	public String ipictureqty;
	
	public String itrainqty;
	
	public String remark;

	public String restnum;

	public String price1;

	public String price2;
	
	public String canbook;
	
	public String simageurl;
	
	public String meta;
	
	public List<VenuePriceItemBean> priceitems;
	
	public List<TrainsItem> trainitems;
	
	public List<VenuePriceItemBean> vipprices;
	
	public List<VenueListDiscountBean> discountitems;
	
}
