/*
 * Handles the join popup's cancel button by clearing selectedView before dismissing, so
 * getSelectedTag() returns null in the dismiss listener.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class JoinPopupCancelListener implements View.OnClickListener {
	final BallWillJoinPopup popup;

	JoinPopupCancelListener(BallWillJoinPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.selectedView = null;
		popup.dismiss();
	}
}
