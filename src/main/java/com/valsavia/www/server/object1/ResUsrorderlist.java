/*
 * Extends ResBase with one page of orders: the total page count as text and the OrderItem list,
 * both returned as stored.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResUsrorderlist extends ResBase {

	private String totalpage;
	private List<OrderItem> items;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}
}
