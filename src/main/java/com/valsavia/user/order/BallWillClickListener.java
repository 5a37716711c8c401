/*
 * Handles a tap on a club's top-up text by starting the payment screen with that row's club id,
 * name and balance.
 */
package com.valsavia.user.order;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 球会可用余额点击事件
 */
class BallWillClickListener implements View.OnClickListener{
	final BallWillBalanceAdapter adapter;
	private final int position;
	
	BallWillClickListener(BallWillBalanceAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Taps on the same view id counted as repeats by ClickDebouncer are dropped, so one tap
		// cannot open the screen twice.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		
		// 充值
		Bundle payExtras = new Bundle();
		payExtras.putInt("Action", 1);
		// Rows are read from the adapter at tap time, so the list must still contain this position
		// when the tap arrives.
		payExtras.putString("Param1", adapter.items.get(position).iclubid);
		payExtras.putString("sclubname", adapter.items.get(position).sclubname);
		payExtras.putString("smyclubbalance", adapter.items.get(position).mclubbalance);
		ActivityLauncher.openPay(adapter.context, payExtras);
	}

}
