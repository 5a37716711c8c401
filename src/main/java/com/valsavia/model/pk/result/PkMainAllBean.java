/*
 * Paged result wrapper that holds totalpage and irefresh as strings plus a list of
 * PkMainAllListBean items, all passed through unchanged by its accessors.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class PkMainAllBean extends CmdBaseResult {

	private static final long serialVersionUID = 1888605595384010591L;

	private String totalpage;
	private String irefresh;
	
	/**
	 * Stays null when never set, so callers check it before iterating.
	 */
	private List<PkMainAllListBean> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public String getIrefresh() {
		return irefresh;
	}

	public void setIrefresh(String irefresh) {
		this.irefresh = irefresh;
	}

	public List<PkMainAllListBean> getItems() {
		return items;
	}

	public void setItems(List<PkMainAllListBean> items) {
		this.items = items;
	}

	
}
