/*
 * Drives comment paging for the details list: pull-up asks for the next page, and pull-down does
 * nothing.
 */
package com.valsavia.model.pk;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
	 * 列表刷新、加载监听
	 */
	class PkDetailsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		final PkDetailsActivity activity;

		PkDetailsPullRefreshListener(PkDetailsActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The offset is raised before loadComments so that call uses the next page;
			// PkDetailsLoadHandler clamps it back if it passes the last page.
			activity.pageOffset ++;
			activity.loadComments();
		}
	}
