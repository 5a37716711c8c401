/*
 * Passes a tap on a join option layout to select(), which stores that layout, updates the circles
 * and closes the popup.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class JoinPopupItemListener implements View.OnClickListener {
	final BallWillJoinPopup popup;

	JoinPopupItemListener(BallWillJoinPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.select(v);
	}
}
