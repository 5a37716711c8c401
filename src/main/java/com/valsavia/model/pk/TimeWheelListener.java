/*
 * Wheel change listener that copies the wheel's current item into the picker's selectedIndex,
 * unless the picker's ignoreScroll flag is set.
 */
package com.valsavia.model.pk;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class TimeWheelListener implements OnWheelChangedListener {
    final TimePickerPopup picker;

    TimeWheelListener(TimePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (!picker.ignoreScroll) {
            // Reads picker.wheel's current item instead of using newValue.
            picker.selectedIndex = picker.wheel.getCurrentItem();
        }
    }
}
