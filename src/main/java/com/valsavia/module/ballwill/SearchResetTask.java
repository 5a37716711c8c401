/*
 * Resets the search to page 0 and runs it again for the current keyword, replacing the results
 * that are shown.
 */
package com.valsavia.module.ballwill;

class SearchResetTask implements Runnable {
	final SearchRefreshListener owner;
	SearchResetTask(SearchRefreshListener owner) { this.owner=owner; }
	@Override public void run() {
		owner.activity.pageIndex = 0;
		owner.activity.search(owner.activity.keywordEdit.getText().toString(),
							   owner.activity.pageIndex, false);
	}
}
