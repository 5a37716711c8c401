/*
 * A serializable result of four plain String fields, each with a getter and setter that store and
 * return it unchanged. Unlike the payment results, it implements Serializable directly rather than
 * extending CmdBaseResult.
 */
package com.valsavia.user.result;

import java.io.Serializable;

public class GetPasswordBean implements Serializable {

	private static final long serialVersionUID = 8779649843260790286L;
	
	private String r;
	private String iuserid;
	/**
	 * This is set independently of iuserid, and nothing here ties a token to its user.
	 */
	private String tokenkey;
	private String errinfo;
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
	 * 用户id
	 * @return
	 */
	public String getIuserid() {
		return iuserid;
	}
	public void setIuserid(String iuserid) {
		this.iuserid = iuserid;
	}
	/**
	 * tokenKey
	 * @return
	 */
	public String getTokenkey() {
		return tokenkey;
	}
	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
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
	
}
