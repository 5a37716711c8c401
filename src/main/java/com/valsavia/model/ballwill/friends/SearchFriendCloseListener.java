/*
 * Finishes SearchBallFriendActivity whenever the attached view is clicked, with no repeat-click
 * filtering.
 */
package com.valsavia.model.ballwill.friends;

import android.view.View;

class SearchFriendCloseListener implements View.OnClickListener {
    final SearchBallFriendActivity activity;

    SearchFriendCloseListener(final SearchBallFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
