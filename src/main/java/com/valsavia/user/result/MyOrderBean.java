/*
 * Paged order-list reply: one page of order items plus the total page count, on top of
 * CmdBaseResult's fields.
 */
package com.valsavia.user.result;

import java.util.List;

import com.valsavia.context.CmdBaseResult;

/**
 * 我的订单列表 (customerorderlist)
 */
public class MyOrderBean extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Text, not a number; parse it before using it to stop paging.
	 */
	private String totalpage;
	private List<MyOrderListItemBean> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<MyOrderListItemBean> getItems() {
		return items;
	}

	public void setItems(List<MyOrderListItemBean> items) {
		this.items = items;
	}
}
