/*
 * Reloads the search from page 0 with the current keyword, passing false as the third argument, as
 * a new search does.
 */
package com.valsavia.model.venue;

class SearchRefreshRunnable implements Runnable {
	
	final SearchListViewListener owner;
	
	SearchRefreshRunnable(SearchListViewListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.page = 0;
		owner.activity.searchVenues(owner.activity.keywordEdit.getText().toString(), owner.activity.page, false);
	}
}
