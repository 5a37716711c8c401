/*
 * Dismisses the join popup on a background tap and leaves selectedView as it was, so an earlier
 * selection still counts.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class JoinPopupDismissListener implements View.OnClickListener {
	final BallWillJoinPopup popup;

	JoinPopupDismissListener(BallWillJoinPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
