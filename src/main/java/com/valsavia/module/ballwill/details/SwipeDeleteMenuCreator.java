/*
 * Builds the single delete action for swipe rows in the member fragment's flat list: a red item,
 * 90 dp wide, with the delete icon, the same as ExpandableDeleteMenuCreator builds.
 */
package com.valsavia.module.ballwill.details;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valsavia.widget.swipe.SwipeMenu;
import com.valsavia.widget.swipe.SwipeMenuCreator;
import com.valsavia.widget.swipe.SwipeMenuItem;
import com.valsavia.www.R;

class SwipeDeleteMenuCreator implements SwipeMenuCreator {
  final BallWillMemberFragment fragment;

  SwipeDeleteMenuCreator(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void create(SwipeMenu menu) {
    SwipeMenuItem deleteItem = new SwipeMenuItem(this.fragment.getActivity());
    // Color.rgb sets full alpha, so this red is opaque.
    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
    deleteItem.setWidth(this.fragment.dpToPx(90));
    deleteItem.setIcon(R.drawable.ic_delete);
    menu.addMenuItem(deleteItem);
  }
}
