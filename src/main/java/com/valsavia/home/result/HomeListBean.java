/*
 * Command result that adds one public list of venue entries, which callers read and assign
 * directly because there are no accessors.
 */
package com.valsavia.home.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 
 * @Function Home获取列表
 */
public class HomeListBean extends CmdBaseResult {

	private static final long serialVersionUID = -2189464165429566423L;
	public List<HomeListItemBean> items;
	
}
