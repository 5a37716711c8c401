/*
 * Search result that carries five separate total counts as strings plus the list of matched items.
 * Each value has a plain getter and setter.
 */
package com.valsavia.home.result;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class HomeSearchBean extends CmdBaseResult{

	private static final long serialVersionUID = 7839655759260144852L;
	/**
	 * The totals are five numbered fields rather than an array, so supporting another total means
	 * adding another field with its own getter and setter, and callers select one by name, not by
	 * index.
	 */
	private String itotalqty0;
	private String itotalqty1;
	private String itotalqty2;
	private String itotalqty3;
	private String itotalqty4;
	/**
	 * Null until set; a caller iterating the results must check for null first.
	 */
	private List<SearchItemBean> items;
	
	public String getItotalqty0() {
		return itotalqty0;
	}
	public void setItotalqty0(String itotalqty0) {
		this.itotalqty0 = itotalqty0;
	}
	public String getItotalqty1() {
		return itotalqty1;
	}
	public void setItotalqty1(String itotalqty1) {
		this.itotalqty1 = itotalqty1;
	}
	public String getItotalqty2() {
		return itotalqty2;
	}
	public void setItotalqty2(String itotalqty2) {
		this.itotalqty2 = itotalqty2;
	}

	public String getItotalqty3() {
		return itotalqty3;
	}
	public void setItotalqty3(String itotalqty3) {
		this.itotalqty3 = itotalqty3;
	}
	public String getItotalqty4() {
		return itotalqty4;
	}
	public void setItotalqty4(String itotalqty4) {
		this.itotalqty4 = itotalqty4;
	}
	public List<SearchItemBean> getItems() {
		return items;
	}
	public void setItems(List<SearchItemBean> items) {
		this.items = items;
	}
	
}
