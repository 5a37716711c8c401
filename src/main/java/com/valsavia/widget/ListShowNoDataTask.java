/*
 * Runnable that puts a PulltorefreshListView into its empty-result state; it changes views, so it
 * must run on the UI thread.
 */
package com.valsavia.widget;

import android.view.View;

import com.valsavia.www.R;

/**
 * Switches to child 1, hides the network text and the spinner, and shows the no-data text.
 */
class ListShowNoDataTask implements Runnable {

    final PulltorefreshListView listView;
    private final int index;

    ListShowNoDataTask(PulltorefreshListView listView, int index) {
        this.listView = listView;
        this.index = index;
    }

    @Override
    public void run() {
        // The switch is skipped when index already equals the target child 1.
        if (index != 1)
            listView.viewSwitcher.setDisplayedChild(1);
        // ListShowNoNetworkTask sets these same three views the other way round, so whichever of
        // the two runs last decides the visible message.
        listView.findViewById(R.id.pulltorefresh_list_view_notdata_tv)
                .setVisibility(View.VISIBLE);
        listView.findViewById(R.id.loading_view_progressBar).setVisibility(
                View.GONE);
        listView.findViewById(R.id.pulltorefresh_list_view_notnetwork_tv)
                .setVisibility(View.GONE);
    }
}
