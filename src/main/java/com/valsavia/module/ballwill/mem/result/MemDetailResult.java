/*
 * Command result holding one member's profile as public string fields, plus mymembertype,
 * scustomercode and ismyfriend; ismyfriend, counts and amounts are all text that callers must
 * parse.
 */
package com.valsavia.module.ballwill.mem.result;

import com.valsavia.context.CmdBaseResult;

public class MemDetailResult extends CmdBaseResult{

	/**
	 * 会员详情
	 * 
	 */
	private static final long serialVersionUID = 1L;
	public String iclubmemberid;
	public String scustomername;
	public String sclubmembername;
	public String icustomerid;
	public String slevel;
	public String sclubmembertype;
	public String simagefile;
	public String ssex;
	public String mbalance;
	public String sqq;
	public String dborn;
	public String iactivityqty;//活动次数
	public String sremark;
	public String sclubpricename;
	public String mprice;
	public String mymembertype;
	public String scustomercode;
	public String ismyfriend;
}
