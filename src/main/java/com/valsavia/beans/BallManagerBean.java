/*
 * Holds a paged list reply: a status string r, errinfo text, totalpage and a list of
 * BallManagerItemBean rows. Each is reached through a plain getter and setter with no conversion.
 */
package com.valsavia.beans;

import java.io.Serializable;
import java.util.List;

public class BallManagerBean implements Serializable {

	private static final long serialVersionUID = -6775412789448648472L;
	private String r;
	private String errinfo;
	/**
	 * Kept as a String, so comparing it with an int page number means parsing it first.
	 */
	private String totalpage;
	private List<BallManagerItemBean> items;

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

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<BallManagerItemBean> getItems() {
		return items;
	}

	public void setItems(List<BallManagerItemBean> items) {
		this.items = items;
	}

}
