/*
 * Click handler whose only action is calling applyScale on CoachOrderActivity2; it sends no
 * request itself.
 */
package com.valsavia.model.coach;

import android.view.View;

class CoachOrderRefreshListener implements View.OnClickListener {

    final CoachOrderActivity2 activity;

    CoachOrderRefreshListener(CoachOrderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyScale();
    }
}
