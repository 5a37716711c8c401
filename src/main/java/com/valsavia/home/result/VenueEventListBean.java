/*
 * Holds one event row shown in a venue list: the club's logo and name, the event's timing and
 * capacity, and a set of fee fields, all as public strings.
 */
package com.valsavia.home.result;

import java.io.Serializable;

/**
 * 
 * @Function 活动列表
 */
public class VenueEventListBean implements Serializable{
	
	private static final long serialVersionUID = -2686597739651509768L;
	
	public String slogofile;//        	俱乐部头像
	public String sclubname;//        	俱乐部名称
	public String ieventsid;//        	活动ID
	public String sclubeventsname;//  	活动名称
	public String eventsdate;//       	日期
	public String stimefrom;//        	起始时间
	public String stimeto;//          	结束时间
	public String issuper;//         超赞
	/**
	 * The capacity and sign-up counts are text, so comparing them to decide whether an event is
	 * full needs both parsed first.
	 */
	public String imaxpersonqty;//         最多报名人数
	public String ijoinpersonqty;//         已报名人数
	public String lastjointime;
	public String ifeetype;
	public String mfeeman;
	public String mfeemant;
	public String mfeewoman;
	public String mfeewomant;
	public String mmanagefee;
	public String mmanagefeew;//		管理费(女神券)
}
