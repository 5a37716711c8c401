/*
 * Tracks wheel scrolling for the picker popup: ignoreScroll is true while a scroll runs, and
 * selectedIndex is read only once the scroll settles.
 */
package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class WheelScrollStateListener implements OnWheelScrollListener {
	final TimePickerPopup popup;

	WheelScrollStateListener(TimePickerPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
        popup.ignoreScroll = true;
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        popup.ignoreScroll = false;
        // The index is read from popup.wheel, not from the wheel passed in.
        popup.selectedIndex = popup.wheel.getCurrentItem();
    }
}
