/*
 * Dismisses the chat delete dialog on its negative button. A repeat click, as judged by
 * ClickDebouncer for that button id, is ignored.
 */
package com.valsavia.banner;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class ChatCancelListener implements DialogInterface.OnClickListener {

	final ChatListFragment fragment;

	ChatCancelListener(ChatListFragment chatListFragment) {
		fragment = chatListFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
			return;
		}
		dialog.dismiss();
	}
}
