/*
 * One record of the user's points history: source text, creation time and the points gained or
 * lost, all held as unvalidated strings.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 获取我的积分列表
 * 
 */
public class MyPointItemBean implements Serializable {

	private static final long serialVersionUID = 626469520446542697L;
	
	/**
	 * 积分来源（描叙）
	 */
	private String source;
	
	/**
	 * 创建时间
	 */
	private String dtime;
	
	/**
	 * 积分得失
	 */
	private String icent;

	/**
	 * 获取积分来源
	 */
	public String getSource() {
		return source;
	}

	/**
	 * 设置积分来源
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 获取创建时间
	 */
	public String getDtime() {
		return dtime;
	}

	/**
	 * 设置创建时间
	 */
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	/**
	 * 获取积分得失
	 */
	public String getIcent() {
		// The change is text; a caller summing records must parse each value, and null means it
		// was never set.
		return icent;
	}

	/**
	 * 设置积分得失
	 */
	public void setIcent(String icent) {
		this.icent = icent;
	}

	
	

}
