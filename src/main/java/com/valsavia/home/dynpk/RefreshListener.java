/*
 * Pull-down reloads page 0, cache first and then the server; pull-up asks for the next page, which
 * the response handler rolls back if it fails.
 */
package com.valsavia.home.dynpk;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DynpkFragment fragment;
    RefreshListener(DynpkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageNo = 0;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.pageNo ++;
        fragment.loadData();
    }
}
