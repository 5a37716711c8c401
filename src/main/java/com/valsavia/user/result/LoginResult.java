package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 登录结果实体
 */
public class LoginResult extends CmdBaseResult {
	/**
	 * All fields are public and set directly. None has accessors, and each stays null until
	 * assigned.
	 */
	private static final long serialVersionUID = 1L;
	public String tokenkey; //令牌
	public String iuserid;	
	public String sid;//用户标识
	public String smobile;//手机号
	public String sname;//用户名
	public String head;//头像地址
	public String sex;//性别
	public String sfactmobile;//用户绑定的手机号
	public String activestatus;//激活状态
	public String scustomercode;//客户代码
	public String usrtype;
	public String isfirstlogin;
}
