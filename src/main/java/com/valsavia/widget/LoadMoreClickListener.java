/*
 * Starts loading more list rows when the footer is clicked, ignoring clicks the debouncer treats
 * as repeats.
 */
package com.valsavia.widget;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class LoadMoreClickListener implements View.OnClickListener {
    final XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }
    @Override
    public void onClick(View v) {
        // Clicks are debounced per view id, so a quick double tap triggers one load.
        if(!ClickDebouncer.isRepeatClick(v.getId()))
            listView.startLoadMore();
    }
}
