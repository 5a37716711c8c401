/*
 * Holds the reply to an event submit: status r, errinfo and successinfo, each read and written
 * unchanged.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class ClubEventSubmitBean implements Serializable {
	private static final long serialVersionUID = 802014036227569240L;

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
