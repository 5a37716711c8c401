/*
 * Finishes PhoneSearchAct whenever the attached view is clicked, with no repeat-click filtering.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class PhoneSearchCloseListener implements View.OnClickListener {
    final PhoneSearchAct activity;

    PhoneSearchCloseListener(final PhoneSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
