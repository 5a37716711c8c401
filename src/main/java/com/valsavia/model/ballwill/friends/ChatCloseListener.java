/*
 * Finishes ChatActivity whenever the attached view is clicked, with no repeat-click filtering.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class ChatCloseListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatCloseListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
