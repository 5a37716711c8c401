/*
 * Paged list result that holds totalpage, mypksortindex and a list of PkMainListItemBean items;
 * its accessors store and return values unchanged.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * PK结果列表返回数据
 */
public class PkMainListBean extends CmdBaseResult {

	private static final long serialVersionUID = 3333203561714121724L;

	private String mypksortindex;
	private String totalpage;

	/**
	 * Null until setItems is called; getItems returns this same list, not a copy.
	 */
	private List<PkMainListItemBean> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public String getMypksortindex() {
		return mypksortindex;
	}

	public void setMypksortindex(String mypksortindex) {
		this.mypksortindex = mypksortindex;
	}

	public List<PkMainListItemBean> getItems() {
		return items;
	}

	public void setItems(List<PkMainListItemBean> items) {
		this.items = items;
	}
}
