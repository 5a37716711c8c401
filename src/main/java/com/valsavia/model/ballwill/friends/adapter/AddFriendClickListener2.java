/*
 * Handles a click on the add button of a phone-contact row. It keeps the adapter, the row's holder
 * and the friend bound when it was created. If the debouncer does not flag the click as a repeat,
 * it asks the adapter to add that friend and passes the row's button so the response can update
 * it.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.view.View;

import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.www.server.click.ClickDebouncer;

class AddFriendClickListener2 implements View.OnClickListener {

	private final PhoneFriendAdapter adapter;
	private final PhoneFriendAdapter.ViewHolder holder;
	private final PhoneFriendBean friend;

	AddFriendClickListener2(PhoneFriendAdapter adapter, PhoneFriendAdapter.ViewHolder holder, PhoneFriendBean friend) {
        this.adapter = adapter;
        this.holder = holder;
        this.friend = friend;
	}

	@Override
	public void onClick(View view) {
		if(!ClickDebouncer.isRepeatClick(view.getId())){
		adapter.requestAddFriend(holder.operView, friend.icustomerid);
		}
	}
}
