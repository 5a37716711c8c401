/*
 * Command result for one page of club members: the member items, a clubbalance string, a
 * mymembertype string and the total page count.
 */
package com.valsavia.module.ballwill.mem.result;

import com.valsavia.beans.ClubMember;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class BallWillMMListResult extends CmdBaseResult{

	/**
	 * 球会详情会员列表结果
	 */
	private static final long serialVersionUID = 1L;
	public List<ClubMember> items;
	public String clubbalance;
	public String mymembertype;
	public int totalpage;
}
