package com.valsavia.model.event.activity;

import android.app.Activity;
import android.view.View;

class PauseEventCancelListener implements View.OnClickListener {
    final PauseEventActivity activity;

    PauseEventCancelListener(PauseEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 is Activity.RESULT_CANCELED, so the caller receives no bean.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
