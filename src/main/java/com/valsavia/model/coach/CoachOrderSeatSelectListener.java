/*
 * Stores each seat selection change under the activity's current dateOffset in seatMap, replacing
 * any earlier entry for that offset, then redraws the selected seat views.
 */
package com.valsavia.model.coach;

import com.valsavia.widget.OnSeatChangedListener;
import com.valsavia.widget.SeatSelectionData;

/**
 * 座位选择变化.
 */
class CoachOrderSeatSelectListener implements OnSeatChangedListener {

    final CoachOrderActivity2 activity;

    CoachOrderSeatSelectListener(CoachOrderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatChanged(SeatSelectionData data) {
        activity.seatMap.put(activity.dateOffset, data);
        activity.refreshSeatViews();
    }
}
