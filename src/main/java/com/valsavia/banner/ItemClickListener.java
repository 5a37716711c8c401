package com.valsavia.banner;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.ballwill.friends.result.FriendBean;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final InviteFriendsFragment fragment;

    ItemClickListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 邀请好友
        // The search list is a plain ListView with no header, so the position is the item index.
        int index = position;
        FriendBean f = fragment.searchAdapter.getFriend(index);
        fragment.sendInvite(fragment.inviterId, f.ifriendid);
    }
}
