/*
 * Opens the dynamic list screen for the sender of a tapped left-side avatar. It passes the
 * adapter's userName, the message id as "ipubisherid" and "chatActivity" as the origin.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class CoachProfileClickListener implements View.OnClickListener {

    final CoachChatAdapter chatAdapter;
    private final int position;

    CoachProfileClickListener(CoachChatAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("userName", chatAdapter.userName);
        // position is the row index captured when the row was bound, read against the adapter's
        // list at click time.
        args.putString("ipubisherid", chatAdapter.messages.get(position).getId());
        args.putString("from", "chatActivity");
        ActivityLauncher.openDynamicPkList(chatAdapter.activity, args, 1);
    }
}
