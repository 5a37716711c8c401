/*
 * Pull-to-refresh restarts the search from page 0 with the current keyword, replacing the results
 * instead of appending.
 */
package com.valsavia.module.ballwill;

import com.valsavia.widget.PulltorefreshListView.PulltorefreshListViewCallback;

class BallWillSearchRefreshListener implements PulltorefreshListViewCallback {
	final BallWillSearchAct owner;
	BallWillSearchRefreshListener(BallWillSearchAct owner) { this.owner=owner; }
	@Override public void onRefresh() {
		owner.pageIndex = 0;
		owner.search(owner.keywordEdit.getText().toString(),
					  owner.pageIndex, false);
	}
}
