/*
 * Click listener that forwards a debounced click to the list's callback.
 */
package com.valsavia.widget;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class PullListClickListener implements View.OnClickListener {

    final PulltorefreshListView listView;

    PullListClickListener(PulltorefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // Repeat clicks are filtered per view id; with no callback set, the click is dropped.
        if (ClickDebouncer.isRepeatClick(v.getId()))
            return;
        if (listView.callback != null)
            listView.callback.onViewClick();
    }
}
