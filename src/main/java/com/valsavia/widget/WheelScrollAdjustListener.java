package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;

class WheelScrollAdjustListener implements antistatic.spinnerwheel.g {
    final TimePickerPopup picker;

    WheelScrollAdjustListener(TimePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void a(AbstractWheel wheel, int adjustomatically) {
        // Passes the received value back to the same wheel, with true.
        wheel.a(adjustomatically, true);
    }
}
