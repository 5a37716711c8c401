/*
 * Finishes the owning image-picking activity when clicked, without setting any result first.
 */
package com.valsavia.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShowImageActivity activity;

    CloseClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
