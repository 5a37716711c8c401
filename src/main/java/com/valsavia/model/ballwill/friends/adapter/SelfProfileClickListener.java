/*
 * Opens the dynamic list screen for the signed-in user when their own right-side avatar is tapped.
 * It sends an empty userName, the session's user id as "ipubisherid" and "chatActivity" as the
 * origin.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;

class SelfProfileClickListener implements View.OnClickListener {

    final CoachChatAdapter chatAdapter;

    SelfProfileClickListener(CoachChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("userName", "");
        // The id is read from UserSession at click time, not from the message, so every right-side
        // avatar leads to the same user.
        args.putString("ipubisherid", UserSession.getInstance(chatAdapter.activity.getApplicationContext()).getUserId());
        args.putString("from", "chatActivity");
        ActivityLauncher.openDynamicPkList(chatAdapter.activity, args, 1);
    }
}
