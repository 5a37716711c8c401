/*
 * Back button handler that finishes UserInviteFriendActivity and returns to the previous screen.
 */
package com.valsavia.user;

import android.view.View;

class UserInviteFriendBackListener implements View.OnClickListener {

    final UserInviteFriendActivity activity;

    UserInviteFriendBackListener(UserInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
