/*
 * Points-list reply extending CmdBaseResult with the page count, the current points balance and
 * this page's MyPointItemBean records; the counts are strings the caller must parse.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 获取我的积分列表
 * 
 */
public class MyPointResult extends CmdBaseResult {

	private static final long serialVersionUID = 8949295963910361192L;
	
	
	/**
	 * 总记录页数
	 */
	private String totalpage;
	
	
	/**
	 * 当前积分剩余数量
	 */
	private String totalcent;

	
	/**
	 * 积分具体
	 */
	private List<MyPointItemBean> items;

	
	/**
	 * 获取总记录页数
	 */
	public String getTotalpage() {
		return totalpage;
	}


	/**
	 * 设置总记录页数
	 */
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	/**
	 * 获取当前积分剩余数量
	 */
	public String getTotalcent() {
		return totalcent;
	}

	/**
	 * 设置当前积分剩余数量
	 */
	public void setTotalcent(String totalcent) {
		this.totalcent = totalcent;
	}

	
	/**
	 * 获取积分具体 列表
	 */
	public List<MyPointItemBean> getItems() {
		// Returns the stored list reference, or null if setItems was never called, so check before
		// iterating.
		return items;
	}

	/**
	 * 设置积分具体 列表
	 */
	public void setItems(List<MyPointItemBean> items) {
		this.items = items;
	}


	
	

}
