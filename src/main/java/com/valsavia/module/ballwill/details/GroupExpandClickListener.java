/*
 * Keeps every group of the member list open by turning each group click into an expand call.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.ExpandableListView;

class GroupExpandClickListener implements ExpandableListView.OnGroupClickListener {
  final BallWillMemberFragment fragment;

  GroupExpandClickListener(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  // Groups always stay expanded; a click never collapses them
  @Override
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    this.fragment.groupListView.expandGroup(groupPosition);
    // Returning true marks the click as handled, so ExpandableListView skips the toggle that would
    // collapse the group.
    return true;
  }
}
