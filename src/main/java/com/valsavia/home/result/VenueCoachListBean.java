/*
 * Holds one coach row: the logo, name, sex, type, prices, coaching age, booking flag, id and
 * label, all as public strings.
 */
package com.valsavia.home.result;

import java.io.Serializable;

/**
 * 
 * @Function 教练列表
 */
public class VenueCoachListBean implements Serializable{
	
	private static final long serialVersionUID = -346201286067052012L;
	
	public String slogofile;
	public String scoachname;
	public String sex;
	public String coachtype;
	public String price;
	public String oriprice;
	public String icoachage;
	public String canbook;
	public String icoachid;
	public String label;
	
}
