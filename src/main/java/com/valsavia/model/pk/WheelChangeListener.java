package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * Keeps a reference to the popup but never reads it; only the wheel passed in is used.
 */
class WheelChangeListener implements antistatic.spinnerwheel.g {
	final TimePickerPopup popup;

	WheelChangeListener(TimePickerPopup popup) {
		this.popup = popup;
	}
	@Override
	public void a(AbstractWheel wheel, int index) {
        wheel.a(index, true);
    }
}
