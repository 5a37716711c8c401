/*
 * Fetches more results for the current keyword, passing the activity's page as it is and true as
 * the third argument.
 */
package com.valsavia.model.venue;

class SearchLoadMoreRunnable implements Runnable {
	
	final SearchListViewListener owner;
	
	SearchLoadMoreRunnable(SearchListViewListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.searchVenues(owner.activity.keywordEdit.getText().toString(), owner.activity.page, true);
	}

}
