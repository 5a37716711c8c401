/*
 * Closes the event search screen when its view is clicked, with no result set and no repeat-click
 * check.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final EventSearchAct activity;

    SearchBackClickListener(EventSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
