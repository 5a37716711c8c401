/*
 * Wraps a single description line of an order; MyOrderListItemBean keeps a list of these as its
 * detail items.
 */
package com.valsavia.user.result;

import java.io.Serializable;

public class MyOrderDetailDescribeBean implements Serializable {


	private static final long serialVersionUID = 8389626241818465034L;

	/**
	 * 订单描叙
	 */
	private String slinedesc;
	

	/**
	 * 获取订单描叙
	 */
	public String getSlinedesc() {
		return slinedesc;
	}

	/**
	 * 设置订单描叙
	 */
	public void setSlinedesc(String slinedesc) {
		this.slinedesc = slinedesc;
	}
}
