package com.valsavia.user.result;

import com.valsavia.beans.BallWill;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 用户获取信息
 * 
 */
public class UserInfoResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	public String usrcode;//用户邮箱
	public String usrname;//用户名称
	public String sex;//用户性别
	public String age;//年龄
	public String point;//积分
	public String balance;//卡券金额(元)
	public String head;//头像URL
	public String smobile;//用户填写手机号码
	public String sfactmobile;//真实手机号码
	public String sqqno;//QQ号码
	public String sremark;
	public String messageqty;//未读信息条数
	public List<BallWill> clubitems;//参加的俱乐部列表
	public String ipopularity;//人气值
	public String mcash;//月收益
	public String todaymark;//是否今日已签到【1已签到0未签到】
	public String iballage;//已应约次数
	public String slikeof;//感兴趣的球
}
