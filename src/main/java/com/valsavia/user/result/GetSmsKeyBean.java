/*
 * A serializable result of four String fields with pass-through accessors. It implements
 * Serializable directly rather than extending CmdBaseResult.
 */
package com.valsavia.user.result;

import java.io.Serializable;

public class GetSmsKeyBean implements Serializable {

	private static final long serialVersionUID = -6880868736792084398L;
	 private String r;
	 private String errinfo;
	 private String smobile;
	 /**
	  * This is stored and returned as given, and no format or length check is made on it or on
	  * smobile.
	  */
	 private String scode;
	/**
	 * 返回结果
	 * @return
	 */
	public String getR() {
		return r;
	}
	public void setR(String r) {
		this.r = r;
	}
	/**
	 * 错误信息
	 * @return
	 */
	public String getErrinfo() {
		return errinfo;
	}
	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}
	/**
	 * 使用的手机号
	 * @return
	 */
	public String getSmobile() {
		return smobile;
	}
	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}
	/**
	 * 验证码
	 * @return
	 */
	public String getScode() {
		return scode;
	}
	public void setScode(String scode) {
		this.scode = scode;
	}
}
