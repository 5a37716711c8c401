/*
 * Serializable row of per-member data, mostly public string fields. Counts, money amounts and
 * balances are all held as text, apart from the int mfeepay.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventJoinMemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String iclubeventsjoinpersonid;// 主键ID
	public String icustomerid;// 会员ID
	public String iwomanqty;// 女球友人次数
	public String imanqty;// 男球友人次数
	public String ismark;
	public String ispay;// 支付状态
	public String mfeemoney;// 费用总计
	public String smembername;// 球友姓名
	public String sheadimagefile;// 头像路径
	public String smobile;// 球友手机
	public String ssex;
	public String index;// 列表索引
	public String listOrder;// 列表排序
	public String ifeepersonqty;// 已缴费人数

	public String isclubmember;// 是否为球会会员
	public String sclubmembertype;// 会员类型名称
	public String iclubmembertype;// 会员类型ID

	/**
	 * This is the only numeric field, so it reads 0 rather than null when never set.
	 */
	public int mfeepay;
	public String mpaybyclubbalance;// 余额支付金额
	public String mbalancebefore;// 支付前余额
	public String mbalanceafter;// 支付后余额
	public String mpayonline;// 在线支付金额
	public String mpersonfee;
	public String isinstead;
	public String samecustomerindex;
	
	/**
	 * Private, unlike the other fields, so reads go through getMbalance.
	 */
	private String mbalance;

	/**
	 * Maps null to an empty string so callers can show the value without a null check, and a
	 * stored empty string comes back as is.
	 */
	public String getMbalance() {
		return mbalance == null ? "" : mbalance;
	}

	public void setMbalance(String mbalance) {
		this.mbalance = mbalance;
	}


	/**
	 * A separate public field from mbalance, so setting one leaves the other unchanged.
	 */
	public String mbalane;
}
