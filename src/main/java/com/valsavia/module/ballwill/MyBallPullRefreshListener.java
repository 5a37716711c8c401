/*
 * Reloads the club list through loadMyBalls each time the user pulls the list to refresh.
 */
package com.valsavia.module.ballwill;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyBallPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyBallActivity owner;
	MyBallPullRefreshListener(MyBallActivity owner) { this.owner=owner; }
	@Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadMyBalls();
	}
}
