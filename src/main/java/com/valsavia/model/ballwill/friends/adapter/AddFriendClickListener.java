/*
 * Click handler for a nearby-friends row button that sends a friend request for that row's friend,
 * unless the click counts as a repeat.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.view.View;

import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.www.server.click.ClickDebouncer;

class AddFriendClickListener implements View.OnClickListener {

    final NearbyFriendsAdapter adapter;
    private final FriendBean friendBean;

    AddFriendClickListener(NearbyFriendsAdapter adapter, FriendBean friendBean) {
        this.adapter = adapter;
        this.friendBean = friendBean;
    }

    @Override
    public void onClick(View v) {
        // The view id is the only input to the repeat check, so buttons in different rows that
        // share one layout id are checked with the same value.
        boolean isQuickClick = ClickDebouncer.isRepeatClick(v.getId());
        if (!isQuickClick) {
           // The clicked view itself is passed on so the request's response handler can act on
           // that button.
           adapter.sendFriendRequest(v, friendBean.ifriendid);
        }
    }
}
