/*
 * Paged coupon-list reply: one page of card items plus the total page count, on top of
 * CmdBaseResult's fields.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 我的卡券列表 (customercouponslist)
 */
public class MyCardListBean extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	/**
	 * The page count is text, so callers must parse it before comparing it with a page index.
	 */
	private String totalpage;
	private List<MyCardListItemBean> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<MyCardListItemBean> getItems() {
		return items;
	}

	public void setItems(List<MyCardListItemBean> items) {
		this.items = items;
	}
}
