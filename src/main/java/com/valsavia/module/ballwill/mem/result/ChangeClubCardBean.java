/*
 * Serializable result bean with three private string fields, r, errinfo and successinfo, each read
 * and written through a plain getter and setter.
 */
package com.valsavia.module.ballwill.mem.result;

import java.io.Serializable;

public class ChangeClubCardBean implements Serializable{

	/**
	 * A fixed version id keeps serialized forms readable while field changes stay compatible.
	 */
	private static final long serialVersionUID = -367568325235995343L;
	private String r;
	private String errinfo;
	private String successinfo;
	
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
	public String getSuccessinfo() {
		return successinfo;
	}
	public void setSuccessinfo(String successinfo) {
		this.successinfo = successinfo;
	}
}
