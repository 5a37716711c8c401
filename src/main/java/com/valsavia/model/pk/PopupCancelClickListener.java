/*
 * Cancel button in the picker popup; a tap closes the popup's inner PopupWindow.
 */
package com.valsavia.model.pk;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
	final TimePickerPopup popup;

	PopupCancelClickListener(TimePickerPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.popup.dismiss();
	}
}
