/*
 * Turns a tap on a friend row of the grouped list into an invitation: the tapped FriendBean comes
 * from the fragment's adapter, and its id goes to sendInvite.
 */
package com.valsavia.banner;

import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.model.ballwill.friends.result.FriendBean;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final InviteFriendsFragment fragment;

    ChildClickListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        FriendBean f = fragment.groupAdapter.getChildBean(groupPosition, childPosition);

        // The fragment's inviterId field is passed as the type code that sendInvite checks, where
        // "1" means club and "2" means event.
        fragment.sendInvite(fragment.inviterId, f.ifriendid);
        return true;
    }
}
