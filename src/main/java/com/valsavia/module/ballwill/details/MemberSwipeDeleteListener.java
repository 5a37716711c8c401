/*
 * Turns a tap on a row's swipe delete item into a removal prompt for that member, who is found by
 * position in searchAdapter.
 */
package com.valsavia.module.ballwill.details;

import com.valsavia.widget.swipe.SwipeMenu;
import com.valsavia.widget.swipe.SwipeMenuListView;

class MemberSwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
  final BallWillMemberFragment fragment;

  MemberSwipeDeleteListener(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    String customerId = this.fragment.searchAdapter.getMember(position).icustomerid;
    // The menu index is not checked, since SwipeDeleteMenuCreator gives each row a single item.
    this.fragment.confirmRemove(customerId);
    return false;
  }
}
