/*
 * Deletes one message when the dialog's positive button is pressed, ignoring repeat clicks. The
 * stored list position is one above the adapter index, so row 1 deletes adapter item 0.
 */
package com.valsavia.banner;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class NewsDeleteListener implements DialogInterface.OnClickListener {

	final NewsFragment fragment;
	private final int position;

	NewsDeleteListener(NewsFragment newsFragment, int position) {
		fragment = newsFragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
			return;
		}
		fragment.adapter.deleteItem(position - 1);
		dialog.dismiss();
	}
}
