/*
 * Handles a click on the add button of a search-result row. If the debouncer does not flag the
 * click as a repeat, it forwards the row's button, the friend's customer id and the row position
 * to FriendSearchAdapter.requestInvite.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class AddSearchFriendClickListener implements View.OnClickListener {

	private final FriendSearchAdapter adapter;
	private final FriendSearchAdapter.ViewHolder holder;
	private final int position;

	AddSearchFriendClickListener(FriendSearchAdapter adapter, FriendSearchAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (!ClickDebouncer.isRepeatClick(view.getId())){
		// The friend is read from the adapter's live list at click time using the position from
		// the last bind, so the list must still hold an entry at that index.
		adapter.requestInvite(holder.inviteView, adapter.friends.get(position).icustomerid,
				position);

		}
	}
}
