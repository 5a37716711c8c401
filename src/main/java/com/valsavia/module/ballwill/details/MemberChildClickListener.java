/*
 * Opens BallWillCardActivity for a member tapped in the grouped list. It passes the same extras
 * and request code 1010 that MemberCardOpenListener uses for the search list.
 */
package com.valsavia.module.ballwill.details;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.module.ballwill.mem.BallWillCardActivity;

class MemberChildClickListener implements ExpandableListView.OnChildClickListener {
  final BallWillMemberFragment fragment;

  MemberChildClickListener(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    Intent intent = new Intent(this.fragment.getActivity(), BallWillCardActivity.class);
    intent.putExtra("iclubId", this.fragment.clubId);
    // The member is found by group, then child: for example, group 2 and child 0 is the first
    // member of the third group.
    intent.putExtra("iuserId", this.fragment.groupAdapter.getMembers(groupPosition).get(childPosition).icustomerid);
    intent.putExtra("from", "BallWillMng");
    this.fragment.getActivity().startActivityForResult(intent, 1010);
    // Returning true marks the child click as handled.
    return true;
  }
}
