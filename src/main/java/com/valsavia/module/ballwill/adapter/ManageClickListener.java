/*
 * Opens BallWillManagerActivity for the row's club after the debounce check, passing the club id,
 * the user's member type and the club name as string extras.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 球会管理
 */
class ManageClickListener implements View.OnClickListener {
	
	final BallWillAdapter adapter;
	private final int position;

	/**
	 * 构造
	 * @param adapter
	 * @param position
	 */
	ManageClickListener(BallWillAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return ;
		}
		
		// The values are read from the cached item when tapped, not when bound, so they include
		// any change the callbacks wrote since.
		Intent intent = new Intent(adapter.activity, BallWillManagerActivity.class);
		Bundle extras = new Bundle();
		extras.putString("iclubid", adapter.ballWills.get(position).iclubid);
		extras.putString("mymembertype", adapter.ballWills.get(position).mymembertype);
		extras.putString("iclubName", adapter.ballWills.get(position).sclubname);
		intent.putExtras(extras );
		adapter.activity.startActivity(intent);
	}

}
