/*
 * Wheel click listener for the picker popup: tapping an item scrolls the wheel to that item with
 * animation.
 */
package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;

class WheelChangeListener implements OnWheelClickedListener {
	final TimePickerPopup popup;

	WheelChangeListener(TimePickerPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onItemClicked(AbstractWheel wheel, int index) {
        wheel.setCurrentItem(index, true);
    }
}
