/*
 * On pull-to-refresh, resets the search activity's page counter to 0 and reruns the search with
 * the keyword box's current text, with append off so the results replace the old ones.
 */
package com.valsavia.model.venue;

import com.valsavia.widget.PulltorefreshListView;

class VenueSearchRefreshListener
		implements PulltorefreshListView.PulltorefreshListViewCallback {

	final VenceSearchActivity2 activity;

	VenueSearchRefreshListener(VenceSearchActivity2 mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
		String keyword = activity.keywordEdit.getText().toString();
		activity.searchVenues(keyword, activity.page, false);
	}

}
