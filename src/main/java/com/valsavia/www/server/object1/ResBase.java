/*
 * Common base of the Res reply types here. It holds three strings, r, errinfo and successinfo,
 * with plain getters and setters, and it is serializable, so each subclass is too.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

/** A server reply: errinfo is null on success. */
public class ResBase implements Serializable {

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
