/*
 * Result bean for PK creation that holds an id and three value/trend pairs as strings, exposed
 * through plain getters and setters with no checks or conversion.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;

/**
 * pk创建
 */
public class PkCreateBean extends CmdBaseResult {

	/**
	 * A fixed id keeps Java serialization of this bean compatible as long as its fields keep the
	 * same shape.
	 */
	private static final long serialVersionUID = -8818151430817606226L;

	/**
	 * Every field is a String, so callers parse any numeric value themselves, and fields that are
	 * never set stay null.
	 */
	private String ipkid;
	private String itotalpkqty;
	private String itotalpktrend;
	private String ifightcent;
	private String ifighttrend;
	private String isortcent;
	private String isorttrend;

	public String getIpkid() {
		return ipkid;
	}

	public void setIpkid(String ipkid) {
		this.ipkid = ipkid;
	}

	public String getItotalpkqty() {
		return itotalpkqty;
	}

	public void setItotalpkqty(String itotalpkqty) {
		this.itotalpkqty = itotalpkqty;
	}

	public String getItotalpktrend() {
		return itotalpktrend;
	}

	public void setItotalpktrend(String itotalpktrend) {
		this.itotalpktrend = itotalpktrend;
	}

	public String getIfightcent() {
		return ifightcent;
	}

	public void setIfightcent(String ifightcent) {
		this.ifightcent = ifightcent;
	}

	public String getIfighttrend() {
		return ifighttrend;
	}

	public void setIfighttrend(String ifighttrend) {
		this.ifighttrend = ifighttrend;
	}

	public String getIsortcent() {
		return isortcent;
	}

	public void setIsortcent(String isortcent) {
		this.isortcent = isortcent;
	}

	public String getIsorttrend() {
		return isorttrend;
	}

	public void setIsorttrend(String isorttrend) {
		this.isorttrend = isorttrend;
	}
}
