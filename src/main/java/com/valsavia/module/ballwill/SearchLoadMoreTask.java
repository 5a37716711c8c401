/*
 * Requests the next page of search results for the current keyword at the activity's current page
 * index, appending them.
 */
package com.valsavia.module.ballwill;

class SearchLoadMoreTask implements Runnable {
	final SearchRefreshListener owner;
	SearchLoadMoreTask(SearchRefreshListener owner) { this.owner=owner; }

	@Override
	public void run() {
		owner.activity.search(owner.activity.keywordEdit.getText().toString(),
				owner.activity.pageIndex, true);
	}
}
