/*
 * Tracks whether a picker wheel is being scrolled and stores both wheels' final positions once a
 * scroll ends.
 */
package com.valsavia.widget;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class WheelScrollStateListener implements OnWheelScrollListener {
    final TimePickerPopup picker;

    WheelScrollStateListener(TimePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        // Marks scrolling, so change events are ignored until onScrollingFinished runs.
        picker.scrolling = true;
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        // Clearing the flag first lets later change events update again. Both values are read here
        // because changes during the scroll were skipped; hour item 2 with minHour 8 stores 10.
        picker.scrolling = false;
        picker.updating = true;
        picker.selectedHour = picker.hourWheel.getCurrentItem() + picker.minHour;
        picker.selectedMinute = picker.minuteWheel.getCurrentItem();
        picker.updating = false;
    }
}
