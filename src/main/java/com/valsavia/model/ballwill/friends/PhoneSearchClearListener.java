/*
 * Empties the keyword box of PhoneSearchAct; setText fires any TextWatcher attached to that box,
 * just as typed text would.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class PhoneSearchClearListener implements View.OnClickListener {
    final PhoneSearchAct activity;

    PhoneSearchClearListener(final PhoneSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.keywordEdit.setText("");
    }
}
