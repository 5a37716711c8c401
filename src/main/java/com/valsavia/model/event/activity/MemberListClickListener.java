/*
 * Forwards any click on its view to the activity's shareEvent, with no debounce and no check of
 * which view fired.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class MemberListClickListener implements View.OnClickListener {
    final EventMemberListActivity activity;

    MemberListClickListener(EventMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareEvent();
    }
}
