/*
 * Opens the detail of the tapped event through mApplication.loadEventDetail, passing false as its
 * last argument.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.AdapterView;

class MyEventItemClickListener implements AdapterView.OnItemClickListener {
    final MyEventActivity activity;

    MyEventItemClickListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is reduced by one before the adapter lookup: position 1 reads event 0.
        this.activity.mApplication.loadEventDetail(this.activity, this.activity.eventAdapter.getEvent(position - 1).ieventsid, false);
    }
}
