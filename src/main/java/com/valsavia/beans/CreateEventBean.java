/*
 * Collects every field a user fills in when creating or editing a club event, as public strings,
 * so screens can write into it directly. The weekly time slots sit in timeitems and are turned
 * into one JSON-style text by gettimeItemsString before being sent on. Price options reuse
 * BallWillAddChargeTypeBean. Nothing here validates values.
 */
package com.valsavia.beans;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All fields are public and default to null until a screen assigns them.
 */
public class CreateEventBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String iorganizerid;   
	public String iclubid;        
	public String sclubeventsname;
	public String imaxpersonqty;	
	public String stimefrom;	
	public String stimeto;	
	public String deventsdate;	
	public String ivenuesid;	
	public String ssite;
	public String sorgmobile;	
	public String borgcanhelpjoin;	
	public String ilastjoinhours;	
	public String canqj;
	public String iqjtqhours;
	public String ifeetype;
	public String mfeeman;	
	public String mfeewoman;
	public String mmanagefee;	
	public String mfeemant;
	public String mfeewomant;
	public String mmanagefeew;
	public String suseball;
	public String slowlevel;
	public String allownonmemberjoin;
	public String mymembertype;
	public String sremark;	
	
	public List<TimeItem> timeitems;	
	public List<BallWillAddChargeTypeBean> priceitems;
	public String ivenuesid2;	
	public String svenuesname2;
	public String ivenuesid3;
	public String svenuesname3;
	public String isrelease;//球会活动是否公开发布
	public String venuesidlist;//自助订场参数
	public String imodifyclubeventsid;
	public String sorganizer;
	public String borgnonfee;
	public String ballownobaljoin;
	public String ispublic;//是否公开


	/**
	 * Builds one text from timeitems by making a fastjson object per TimeItem with keys sweekday,
	 * stimefrom and stimeto, then joining them through the list's toString. Two items give
	 * "[{...}, {...}]"; an empty list gives "[]". timeitems must be non-null before this is
	 * called.
	 */
	public String gettimeItemsString(){
		List<String>ls = new ArrayList<String>();
		for (int i=0; i<timeitems.size(); i++){
			TimeItem item = timeitems.get(i);
			JSONObject obj = new JSONObject();
			obj.put("sweekday", item.sweekday);
			obj.put("stimefrom", item.stimefrom);
			obj.put("stimeto", item.stimeto);
			ls.add(obj.toString());
		}
		
		Log.i("-------------------", ls.toString());
		// The list's toString supplies the brackets and the ", " between items, which is what
		// makes the result read as a JSON array.
		return ls.toString();
	}
	
}
