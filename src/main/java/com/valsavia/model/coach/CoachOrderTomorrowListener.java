/*
 * Sets dateOffset to 1, then requests seats and updates the week tabs; unlike the today button, it
 * has no repeat-click guard.
 */
package com.valsavia.model.coach;

import android.view.View;

/**
 * 切换到明天.
 */
class CoachOrderTomorrowListener implements View.OnClickListener {

    final CoachOrderActivity2 activity;

    CoachOrderTomorrowListener(CoachOrderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateOffset = 1;
        activity.requestSeats();
        activity.updateWeekTabs();
    }
}
