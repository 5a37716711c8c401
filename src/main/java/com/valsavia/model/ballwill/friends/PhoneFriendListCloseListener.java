/*
 * Finishes PhoneFriendListAct whenever the attached view is clicked, with no repeat-click
 * filtering.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class PhoneFriendListCloseListener implements View.OnClickListener {
    final PhoneFriendListAct activity;

    PhoneFriendListCloseListener(final PhoneFriendListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
