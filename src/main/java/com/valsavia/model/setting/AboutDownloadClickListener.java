/*
 * Click handler that reaches the enclosing AboutThisActivity through the LatestVersionTask it
 * holds, and starts a fresh UpdateDialogTask with an empty argument array.
 */
package com.valsavia.model.setting;

import android.view.View;

class AboutDownloadClickListener implements View.OnClickListener {
    /**
     * The task whose activity field gives onClick its way back to the activity.
     */
    final AboutThisActivity.LatestVersionTask outerListener;

    AboutDownloadClickListener(AboutThisActivity.LatestVersionTask outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onClick(View view) {
        // start a new task on the enclosing activity
        outerListener.activity.new UpdateDialogTask().execute(new String[0]);
    }
}
