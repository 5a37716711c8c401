/*
 * Click handler that finishes the AboutThisActivity passed to its constructor, whichever view was
 * clicked.
 */
package com.valsavia.model.setting;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
    final AboutThisActivity activity;

    AboutFinishListener(AboutThisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
