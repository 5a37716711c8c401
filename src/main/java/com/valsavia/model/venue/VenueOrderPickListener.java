/*
 * Stores each seat-grid change in activity.selections, keyed by the currently selected date, then
 * redraws the views of the selected slots.
 */
package com.valsavia.model.venue;

import com.valsavia.widget.OnSeatChangedListener;
import com.valsavia.widget.SeatSelectionData;

class VenueOrderPickListener implements OnSeatChangedListener {
	
	final VenueOrderActivity2 activity;
	
	VenueOrderPickListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}


	@Override
	public void onSeatChanged(SeatSelectionData data) {
		activity.selections.put(activity.selectedDate, data);
		activity.refreshSelectedViews();
	}

}
