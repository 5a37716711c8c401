/*
 * Switches the create screen from its loading state to a status message. It puts the result into
 * statusText, stops the loading icon's animation, shows the text and hides the loading view.
 */
package com.valsavia.model.dynamic;

import android.view.View;

import com.valsavia.www.main.ResultCallback;

class DynamicCreateStatusCallback implements ResultCallback {
    final DynamicCreateActivity activity;

    DynamicCreateStatusCallback(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.statusText.setText(result);
        activity.loadingIcon.clearAnimation();
        activity.statusText.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }
}
