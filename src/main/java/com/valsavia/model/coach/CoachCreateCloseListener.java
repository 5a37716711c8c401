/*
 * Click handler that closes CoachCreateActivity by finishing it, with no confirmation or save
 * step.
 */
package com.valsavia.model.coach;

import android.view.View;

class CoachCreateCloseListener implements View.OnClickListener {

    final CoachCreateActivity activity;

    CoachCreateCloseListener(CoachCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
