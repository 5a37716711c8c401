/*
 * Single-method callback that hands its implementer a city string.
 */
package com.valsavia.www.main;

public interface RefreshLocationCallBack {
	public void onRefresh(String city);
}
