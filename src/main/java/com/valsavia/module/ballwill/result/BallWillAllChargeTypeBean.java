/*
 * Holds the charge-type list parsed from a club price-list reply, on top of the fields
 * CmdBaseResult carries.
 */
package com.valsavia.module.ballwill.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 球会收费类型列表结果 (clubpricelist)
 */
public class BallWillAllChargeTypeBean extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	// 收费类型
	private List<BallWillAddChargeTypeBean> items;

	/**
	 * Returns null until setItems is called.
	 */
	public List<BallWillAddChargeTypeBean> getItems() {
		return items;
	}

	public void setItems(List<BallWillAddChargeTypeBean> items) {
		this.items = items;
	}
}
