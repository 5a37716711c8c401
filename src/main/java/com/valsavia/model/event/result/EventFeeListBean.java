/*
 * Serializable bean with private fields and plain getters and setters for a status value r, an
 * error message and a URL string. The accessors return fields unchanged, so unset values come back
 * null.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventFeeListBean implements Serializable {
	private static final long serialVersionUID = 6603975667044051937L;
	private String r;
	private String errinfo;
	private String feelisturl;// 返回地址

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getErrinfo() {
		return errinfo;
	}

	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}

	public String getFeelisturl() {
		return feelisturl;
	}

	public void setFeelisturl(String feelisturl) {
		this.feelisturl = feelisturl;
	}
}
