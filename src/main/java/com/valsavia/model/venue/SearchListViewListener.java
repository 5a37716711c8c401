/*
 * Answers XListView's pull-to-refresh and load-more gestures by posting the matching search
 * runnable on the list view after a 1000 ms delay.
 */
package com.valsavia.model.venue;

import com.valsavia.widget.XListView;

class SearchListViewListener implements XListView.OnLoadListener {
	
	final VenceSearchActivity2 activity;
	
	SearchListViewListener(VenceSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listView.postDelayed(new SearchRefreshRunnable(this), 1000);
	}

	@Override
	public void onLoadMore() {
		activity.listView.postDelayed(new SearchLoadMoreRunnable(this), 1000);
	}
}
