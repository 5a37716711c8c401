/*
 * Opens the phone-contact search screen from PhoneFriendListAct, skipping any tap that
 * ClickDebouncer reports as a repeat click on the same view id.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class PhoneFriendListInviteListener implements View.OnClickListener {
    final PhoneFriendListAct activity;

    PhoneFriendListInviteListener(final PhoneFriendListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            ActivityLauncher.openPhoneSearch(activity);
        }
    }
}
