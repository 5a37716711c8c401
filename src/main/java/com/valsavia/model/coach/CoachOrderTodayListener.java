/*
 * Switches CoachOrderActivity2 to today by setting dateOffset to 0, then requests that day's seats
 * and updates the week tabs; repeat clicks on the same view are ignored.
 */
package com.valsavia.model.coach;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 切换到今天.
 */
class CoachOrderTodayListener implements View.OnClickListener {

    final CoachOrderActivity2 activity;

    CoachOrderTodayListener(CoachOrderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.dateOffset = 0;
            activity.requestSeats();
            activity.updateWeekTabs();
        }
    }
}
