/*
 * Keeps the friends list's groups open: a header tap expands its group, and returning true stops
 * ExpandableListView's own toggle, so a tap never collapses a group.
 */
package com.valsavia.banner;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final InviteFriendsFragment fragment;

    GroupClickListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        fragment.friendsList.expandGroup(groupPosition);
        return true;
    }
}
