/*
 * A tap on a group header only ever expands that group. Returning true consumes the event, so the
 * list's default toggle never runs and a tap cannot collapse a group.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BallMementsAct activity;

    GroupClickListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        this.activity.expandableListView.expandGroup(groupPosition);
        return true;
    }
}
