/*
 * Click listener that does nothing, installed on the joined-state button so a recycled row loses
 * its earlier join or manage action.
 */
package com.valsavia.module.ballwill.adapter;

import android.view.View;

/**
 * 空事件
 */
class EmptyClickListener implements View.OnClickListener {
	
	final BallWillAdapter adapter;

	/**
	 * 构造
	 * @param adapter
	 */
	EmptyClickListener(BallWillAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
