/*
 * Copies both wheels' positions into the picker's selected hour and minute whenever either wheel
 * changes outside a scroll.
 */
package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class HourWheelChangeListener implements OnWheelChangedListener {
    final TimePickerPopup picker;

    HourWheelChangeListener(TimePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Changes are skipped during a scroll, because the scroll listener's finish callback
        // stores the final values.
        if (!picker.scrolling) {
            picker.updating = true;
            // The hour wheel starts at minHour, so item 3 with minHour 8 gives hour 11.
            picker.selectedHour = picker.hourWheel.getCurrentItem() + picker.minHour;
            picker.selectedMinute = picker.minuteWheel.getCurrentItem();
            picker.updating = false;
        }
    }
}
