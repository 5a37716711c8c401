/*
 * Closes the member list screen when its view is clicked; this listener sets no result.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class MemberListBackListener implements View.OnClickListener {
    final EventMemberListActivity activity;

    MemberListBackListener(EventMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
