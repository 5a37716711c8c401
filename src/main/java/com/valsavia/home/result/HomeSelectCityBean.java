/*
 * Serializable wrapper around one list of region rows, held in a field named table, with a plain
 * getter and setter.
 */
package com.valsavia.home.result;

import java.io.Serializable;
import java.util.List;

public class HomeSelectCityBean implements Serializable{
	private static final long serialVersionUID = -6366624090907318838L;
	
	/**
	 * The list stays null until set, and serializing the wrapper also serializes each row in it.
	 */
	private List<HomeSelectCityListBean> table;

	public List<HomeSelectCityListBean> getTable() {
		return table;
	}

	public void setTable(List<HomeSelectCityListBean> table) {
		this.table = table;
	}
}
