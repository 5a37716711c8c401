/*
 * Opens the detail of the tapped search result through mApplication.loadEventDetail, using the
 * item's id.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.beans.SearchItemBean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final EventSearchAct activity;

    SearchItemClickListener(EventSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is reduced by one before the adapter lookup, so position 1 maps to
        // item 0.
        SearchItemBean bean = this.activity.resultAdapter.getSearchItem(position - 1);
        this.activity.mApplication.loadEventDetail(this.activity, bean.id, false);
    }
}
