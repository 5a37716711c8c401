/*
 * Extends CmdBaseResult with an event's fee settings, head counts and totals, plus a list of
 * EventJoinMemBean entries. Every figure, including the page count, is a String.
 */
package com.valsavia.beans;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.result.EventJoinMemBean;

import java.util.List;

public class ClubEventGetBean extends CmdBaseResult {
	private static final long serialVersionUID = 6450219237596261705L;

	public String iorganizerid;// 主持人
	public String borgnonfee;// 是否要交会费
	public String ifreepersonqty;// 不交会费人数
	public String mmanagefeew;// 管理费（女）
	public String mmanagefee;// 管理费（男）
	public String bisfeehandler;// 是否收取主持人费
	public String mpayouttotal;// 会费收入合计
	public String iwillpersonqty;// 应到人数
	public String itotalpersonqty;// 实到人数
	public String mfeepricew;// 女会费标准
	public String mfeeprice;// 男会费标准
	public String ifeetype;// 会费类型
	public String totalpage;
	
	public List<EventJoinMemBean> items;
}
