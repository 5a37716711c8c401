/*
 * Verification-code reply adding the code and mobile number as public fields, with no accessors.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/** 
 * 手机获取验证码
 * 
 */
public class VailCodeResult extends CmdBaseResult{

	private static final long serialVersionUID = 1L;
	
	public String scode;//用户填写手机发送过来的数字码
	public String smobile;//用户填写手机发送过来的手机号码
}
