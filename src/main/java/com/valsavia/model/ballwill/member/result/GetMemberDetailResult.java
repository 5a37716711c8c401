/*
 * Member detail returned by a command: public string fields on top of CmdBaseResult, with no
 * logic.
 */
package com.valsavia.model.ballwill.member.result;

import com.valsavia.context.CmdBaseResult;

public class GetMemberDetailResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public String sclubmembername;
	public String icustomerid;	
	public String scustomername;	
	public String sclubmembertype;	
	public String slevel;
    /**
     * iactivityqty and mbalance are strings, so parse them before any arithmetic.
     */
    public String iactivityqty;
	public String mbalance;	
	public String ssex;	
	public String dborn;
	public String simagefile;
	public String iclubmemberid;
	
}
