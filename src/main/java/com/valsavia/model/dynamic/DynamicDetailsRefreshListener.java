/*
 * Pull-to-refresh listener for the details comment list: pulling up requests the next page, and
 * pulling down does nothing.
 */
package com.valsavia.model.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DynamicDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final DynamicDetailsActivity activity;
	
	DynamicDetailsRefreshListener(DynamicDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is raised before loading; the load callback clamps it back when it passes the
		// page count.
		activity.pageIndex = activity.pageIndex + 1;
		activity.loadDetails();
	}
	
}
