package com.valsavia.model.ballwill.friends.result;

import java.io.Serializable;

/**
 * Club event entry. Ids and the event date stay Strings as received and are not parsed.
 */
public class JoinEventBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String iclubeventsid;//活动id	
	public String iclubid;//	球队ID
	public String sclubeventsname; //活动名称	SEvents
	public String sclubname; //球队名称
	public String sclublogofile; //	球队Logo
	public String deventsdate;//	比赛时间	
	public String sclubno;// 球队编号	
}
