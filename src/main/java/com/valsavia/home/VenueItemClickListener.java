/*
 * On a tap in the venue result list, stores the tapped row's id and sname in the application's
 * preferences under "VenueId" and "VenueName", sets "ORDER_sportType" to an empty string, and then
 * opens the venue detail through ActivityLauncher.
 */
package com.valsavia.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valsavia.utils.ActivityLauncher;

class VenueItemClickListener implements OnItemClickListener {
	final HomeSearchActivity activity;

	VenueItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.mApplication.getPrefs().putString("VenueId", activity.venueAdapter.getSearchItem(position).id);
		activity.mApplication.getPrefs().putString("VenueName", activity.venueAdapter.getSearchItem(position).sname);
		// Writing an empty value replaces any sport type stored earlier under this key.
		activity.mApplication.getPrefs().putString("ORDER_sportType", "");
		if ("1".equals(activity.venueAdapter.getSearchItem(position).bnewbook)) {
			ActivityLauncher.openVenueDetail(activity, "");
		} else {
			ActivityLauncher.openVenueDetail(activity, "");
		}
	}
}
