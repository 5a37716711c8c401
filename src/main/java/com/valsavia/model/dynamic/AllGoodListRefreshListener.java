/*
 * Pull-to-refresh listener for an AllGoodListActivity list. Pulling down does nothing; pulling up
 * advances the activity's page index and then asks it to request data.
 */
package com.valsavia.model.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllGoodListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final AllGoodListActivity activity;

	AllGoodListRefreshListener(AllGoodListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty, so a pull-down gesture starts no reload.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.pageIndex++;
		this.activity.requestData();
	}

}
