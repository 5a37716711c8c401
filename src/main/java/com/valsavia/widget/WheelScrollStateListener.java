package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;

class WheelScrollStateListener implements antistatic.spinnerwheel.h {
    final TimePickerPopup picker;

    WheelScrollStateListener(TimePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void a(AbstractWheel wheel) {
        // Marks scrolling, so change events are ignored until b runs.
        picker.scrolling = true;
    }

    @Override
    public void b(AbstractWheel wheel) {
        picker.scrolling = false;
        picker.updating = true;
        // Recomputes both selections from the final wheel positions once scrolling stops.
        picker.selectedHour = picker.hourWheel.getCurrentItem() + picker.minHour;
        picker.selectedMinute = picker.minuteWheel.getCurrentItem();
        picker.updating = false;
    }
}
