/*
 * Closes the charge type popup on cancel and leaves a popup that is already closed alone.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class ChargeTypePopupCancelListener implements View.OnClickListener {
	final ChargeTypePopup owner;
	ChargeTypePopupCancelListener(ChargeTypePopup owner) { this.owner=owner; }
	@Override
	public void onClick(View v) {
		if (owner.popupWindow.isShowing()) owner.popupWindow.dismiss();
	}
}
