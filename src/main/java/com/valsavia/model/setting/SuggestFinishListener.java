/*
 * Click handler that finishes the SuggestSendActivity passed to it, whatever view was clicked.
 */
package com.valsavia.model.setting;

import android.view.View;

class SuggestFinishListener implements View.OnClickListener {
    final SuggestSendActivity activity;

    SuggestFinishListener(SuggestSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
