/*
 * Positive button of the join confirmation dialog. After the debounce check it sends the join
 * request for the row's position and then dismisses. The outcome arrives later in JoinCallback,
 * which updates ballWills.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;
import android.widget.TextView;

import com.valsavia.www.server.click.ClickDebouncer;

class ConfirmJoinListener implements DialogInterface.OnClickListener {
	
	final BallWillAdapter adapter;
	private final TextView button;
	private final int position;

	ConfirmJoinListener(BallWillAdapter adapter, final TextView button, final int position) {
		
		this.adapter = adapter;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ClickDebouncer.isRepeatClick(-1)) {
			return ;
		}
		
		adapter.requestJoin(button, position);
		dialog.dismiss();
	}

}
