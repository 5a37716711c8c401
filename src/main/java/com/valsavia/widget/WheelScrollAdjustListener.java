/*
 * Tapping an item on either wheel scrolls that wheel to it with animation; the picker's fields are
 * updated by the other listeners, not here.
 */
package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;

class WheelScrollAdjustListener implements OnWheelClickedListener {
    final TimePickerPopup picker;

    WheelScrollAdjustListener(TimePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }
}
