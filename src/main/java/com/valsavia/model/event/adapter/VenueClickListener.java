/*
 * Click handler that asks the adapter to load the location of the event's venue by its ivenuesid.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.beans.EventBean;

class VenueClickListener implements View.OnClickListener {
    final EventActionHandler adapter;
    private final EventBean event;

    VenueClickListener(EventActionHandler adapter, EventBean event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // No login or repeat-click check runs before the lookup.
        this.adapter.loadVenueLocation(this.event.ivenuesid);
    }
}
