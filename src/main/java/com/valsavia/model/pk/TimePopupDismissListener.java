/*
 * When the picker popup closes, copies its selected value into the create screen's timeText,
 * reaching the activity through the owning click listener.
 */
package com.valsavia.model.pk;

import android.widget.PopupWindow;

class TimePopupDismissListener implements PopupWindow.OnDismissListener {
	final CreateTimePickerClickListener owner;
	private final TimePickerPopup popup;

	TimePopupDismissListener(CreateTimePickerClickListener owner, TimePickerPopup popup) {
		this.owner = owner;
		this.popup = popup;
	}
	@Override
	public void onDismiss() {
		owner.activity.timeText.setText(popup.getSelectedValue());
	}
}
