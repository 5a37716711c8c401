/*
 * Closes the charge type popup when its cancel view is tapped, checking isShowing first and
 * changing no selection state.
 */
package com.valsavia.module.ballwill;

import android.view.View;

class ChargeTypePopupCancelListener2 implements View.OnClickListener {
	final ChargeTypePopup2 popup;

	ChargeTypePopupCancelListener2(ChargeTypePopup2 popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.popupWindow.isShowing()) {
			popup.popupWindow.dismiss();
		}
	}
}
