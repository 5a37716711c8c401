/*
 * Click handler that finishes the invite activity, closing the screen it is attached to.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

class InviteCloseClickListener implements View.OnClickListener {
    final InviteBallFriendActivity activity;

    InviteCloseClickListener(InviteBallFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
