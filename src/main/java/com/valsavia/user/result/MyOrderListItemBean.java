/*
 * Describes one order in the user's order list: identifiers, prices, times, venue name, type,
 * payment and status codes, a validation code and a list of MyOrderDetailDescribeBean lines. Every
 * scalar value is kept as the string that was set, so callers must parse amounts and compare codes
 * with equals. The accessors only read and write fields.
 */
package com.valsavia.user.result;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderListItemBean implements Serializable {

	/**
	 * Fixed serialization id; it must stay the same for previously serialized instances to keep
	 * deserializing.
	 */
	private static final long serialVersionUID = -8376729914896932151L;

	/**
	 * 订单号码
	 */
	private String orderno;
	/**
	 * 订单总价
	 */
	private String mtotal;
	/**
	 * 订单日期
	 */
	private String dordertime;
	/**
	 * 预定日期
	 */
	private String dbooktime;
	/**
	 * 球馆名称
	 */
	private String sname;
	/**
	 * 订单ID
	 */
	private String iid;
	/**
	 * 订单类型
	 */
	private String ordertype;
	/**
	 * 支付状态[1否 2是]
	 */
	private String bpaysuccess;
	/**
	 * 支付总价
	 */
	private String mpaytotal;
	
	/**
	 * 订单状态 [1待付款 2已付款 3订单取消 4已完毕 5失败退款]
	 */
	private String status;
	
	/**
	 * 详细描叙列表
	 */
	private List<MyOrderDetailDescribeBean> detailitems;
	
	/**
	 * 验证码
	 */
	private String svalidatecode;
	
	
	
	
	/**
	 * 获取验证码
	 */
	public String getSvalidatecode() {
		return svalidatecode;
	}

	/**
	 * 设置验证码
	 */
	public void setSvalidatecode(String svalidatecode) {
		this.svalidatecode = svalidatecode;
	}

	/**
	 * 获取订单号码
	 */
	public String getOrderno() {
		return orderno;
	}

	/**
	 * 设置订单号码
	 */
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getMtotal() {
		return mtotal;
	}

	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}

	public String getDordertime() {
		return dordertime;
	}

	public void setDordertime(String dordertime) {
		this.dordertime = dordertime;
	}

	public String getDbooktime() {
		return dbooktime;
	}

	public void setDbooktime(String dbooktime) {
		this.dbooktime = dbooktime;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}
	
	

	/**
	 * 获取订单类型
	 */
	public String getOrdertype() {
		return ordertype;
	}

	/**
	 * 设置订单类型
	 */
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	/**
	 * 获取支付状态
	 */
	public String getBpaysuccess() {
		// bpaysuccess is a code string, not a boolean, so a paid check has to compare the text
		// value with equals.
		return bpaysuccess;
	}

	/**
	 * 设置支付状态
	 */
	public void setBpaysuccess(String bpaysuccess) {
		this.bpaysuccess = bpaysuccess;
	}

	/**
	 * 获取支付总价
	 */
	public String getMpaytotal() {
		return mpaytotal;
	}


	/**
	 * 设置支付总价
	 */
	public void setMpaytotal(String mpaytotal) {
		this.mpaytotal = mpaytotal;
	}
	
	/**
	 * 获取订单状态
	 * [1待付款 2已付款 3订单取消 4已完毕 5失败退款]
	 */
	public String getStatus() {
		// Returned as stored, so a caller matching the refund state "5" must use equals; an unset
		// status gives null.
		return status;
	}

	/**
	 * 设置订单状态
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 获取详细描叙列表
	 */
	public List<MyOrderDetailDescribeBean> getDetailitems() {
		return detailitems;
	}

	/**
	 * 设置详细描叙列表
	 */
	public void setDetailitems(List<MyOrderDetailDescribeBean> detailitems) {
		// Stores the list reference itself, so later changes to the caller's list show through
		// getDetailitems.
		this.detailitems = detailitems;
	}
	

}
