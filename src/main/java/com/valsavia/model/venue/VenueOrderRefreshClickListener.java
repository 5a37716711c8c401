/*
 * Refresh button handler that reloads the order screen data through activity.refreshData.
 */
package com.valsavia.model.venue;

import android.view.View;

/**
 * 刷新数据
 * @see OnClickListener
 */
class VenueOrderRefreshClickListener implements View.OnClickListener {
	
	final VenueOrderActivity2 activity;
	
	VenueOrderRefreshClickListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshData();
	}

}
