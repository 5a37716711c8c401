package com.valsavia.module.ballwill.details;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
  final BallWillDetailsFragment fragment;

  PullRefreshListener(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
    // Pull-to-refresh just reloads the detail; BallWillDetailHandler.onFinish() then calls onRefreshComplete() on the
    // refresh view.
    this.fragment.loadDetail();
  }
}
