package com.valsavia.model.coach;

import android.view.View;

class CoachAdminDismissListener implements View.OnClickListener {

    final CoachAdminActivity activity;

    CoachAdminDismissListener(CoachAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismisses activity.orderDialog, which must already exist when this is clicked.
        activity.orderDialog.dismiss();
    }
}
