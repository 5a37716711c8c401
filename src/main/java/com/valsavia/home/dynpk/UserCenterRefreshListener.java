/*
 * Listens for pulls on the user-center scroll view and starts a new user-info request for each
 * pull; UserInfoCallback.onFinish later ends the refresh animation.
 */
package com.valsavia.home.dynpk;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final UserCenterFragment fragment;

    UserCenterRefreshListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.loadUserInfo();
    }
}
