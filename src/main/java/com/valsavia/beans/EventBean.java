/*
 * Carries one event as shown to a user: the club, times, venue, organizer, fee settings, the
 * user's own join state and the joined members, all as public fields filled directly by other
 * code.
 */
package com.valsavia.beans;

import com.valsavia.model.event.result.EventMemBean;

import java.io.Serializable;
import java.util.List;

public class EventBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String iclubzeventsid;
	public String ieventsid;      
	public String iclubid;        
	public String sclubname;      
	public String sclubeventsname;
	public String eventsstatus;	
	public String sclubeventsstatus;	
	public String itotalpersonqty;	
	public String imaxpersonqty;	
	public String stimefrom;	
	public String stimeto;	
	public String eventsdate;	
	public String ivenuesid;	
	public String svenuesname;	
	public String ssite;          
	public String iorganizerid;   
	public String sorganizer;     
	public String sorgmobile;     
	public String ijoinpersonqty; 
	public String slogofile;      
	public String distance;       
	public String allownonmemberjoin;
	public String iamjoin;
	public String iammark; 
	public String iamqj;
	public String mbalance;       
	public String ifeetype;
	public String mincome;        
	public String mpayout;
	public String mfeeman;	
	public String mfeewoman;
	public String mmanagefee;	
	public String mfeemant;
	public String mfeewomant;
	public String mmanagefeew;
	public String mfeetotal;
	public String canqj;
	/**
	 * Unlike the neighbouring counts kept as strings, these are int and so default to 0, not null,
	 * when never set.
	 */
	public int myjoinmanqty;
	public int myjoinwomanqty;
	
	public String lastjointime;
	
	public String sbackcolor;
	public String seventstype;
	public String mymembertype;
	public String issuper;
	/**
	 * Stays null until assigned; code that iterates it must check first.
	 */
	public List<EventMemBean> personitems;	
}
