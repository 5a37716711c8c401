/*
 * Confirms deletion of one chat row. It removes the stored history and the chat user entry for the
 * current user and that friend, then drops the row from the fragment's list and redraws the
 * adapter.
 */
package com.valsavia.banner;

import android.content.DialogInterface;

import com.valsavia.session.UserSession;
import com.valsavia.www.server.click.ClickDebouncer;

class ChatDeleteListener implements DialogInterface.OnClickListener {

	final ChatListFragment fragment;
	
	private final int position;

	ChatDeleteListener(ChatListFragment chatListFragment, int position) {
		fragment = chatListFragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
			return;
		}

		// Both store calls read the row before it is removed below. History takes the user id
		// first, while the chat user entry takes the friend id first.
		fragment.chatStore.removeChatHistory(UserSession.getInstance(fragment.getActivity().getApplicationContext()).getUserId(),
				fragment.chatFriendsList.get(position).getIcustomerid());
		fragment.chatStore.removeChatUser(fragment.chatFriendsList.get(position).getIcustomerid(),
				UserSession.getInstance(fragment.getActivity().getApplicationContext()).getUserId());
		fragment.chatFriendsList.remove(position);
		fragment.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
