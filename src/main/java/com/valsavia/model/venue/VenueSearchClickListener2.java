/*
 * Opens the add-venue screen from the search activity on a click, but ignores the click when the
 * debouncer reports it as a repeat for that view's id.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class VenueSearchClickListener2 implements View.OnClickListener {

	final VenceSearchActivity2 activity;

	VenueSearchClickListener2(VenceSearchActivity2 mActivity) {
		activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		ActivityLauncher.openAddVenue(activity);
	}

}
