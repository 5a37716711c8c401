/*
 * When the picker popup closes, copies its selected value into the create screen's dateText,
 * reaching the activity through the owning click listener.
 */
package com.valsavia.model.pk;

import android.widget.PopupWindow;

class DatePopupDismissListener implements PopupWindow.OnDismissListener {
	final CreateDatePickerClickListener owner;
	private final TimePickerPopup popup;

	DatePopupDismissListener(CreateDatePickerClickListener owner, TimePickerPopup popup) {
		this.owner = owner;
		this.popup = popup;
	}
	@Override
	public void onDismiss() {
		owner.activity.dateText.setText(popup.getSelectedValue());
	}
}
