/*
 * Reacts to a date being picked in VenueAdminActivity's week list. It stores the chosen
 * WeekDateObj on the activity, saves its date under the VenueDate preference key and updates the
 * highlight. It then shows that date's orders from the activity's per-date cache, or requests them
 * when none are cached.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.www.server.object1.ResVenueOrder;
import com.valsavia.www.server.object1.WeekDateObj;

class DateSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final VenueAdminActivity activity;
	
	DateSelectedListener(VenueAdminActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedDate = (WeekDateObj) parent.getItemAtPosition(position);
		String dateValue = activity.selectedDate.getDate();
		activity.mApplication.getPreferences().putString("VenueDate", dateValue);
		
		// At this point rootView still holds the previously selected item, so the highlight update
		// receives both the old view and the new one; rootView is replaced only at the end.
		activity.updateWeekHighlight(view, activity.rootView);
		ResVenueOrder venueOrder = activity.ordersByDate
				.get(activity.selectedDate.getDate());
		if (null == venueOrder) {
			activity.requestVenueOrders();
		} else {
			activity.showOrder(venueOrder);
		}
		activity.rootView = view;
		
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
