/*
 * Builds the single swipe action for rows of the member fragment's expandable list: a red delete
 * item, 90 dp wide, with the delete icon.
 */
package com.valsavia.module.ballwill.details;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valsavia.widget.expandable.ExpandableMenu;
import com.valsavia.widget.expandable.ExpandableMenuCreator;
import com.valsavia.widget.expandable.ExpandableMenuItem;
import com.valsavia.www.R;

class ExpandableDeleteMenuCreator implements ExpandableMenuCreator {
  final BallWillMemberFragment fragment;

  ExpandableDeleteMenuCreator(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void create(ExpandableMenu menu) {
    ExpandableMenuItem deleteItem = new ExpandableMenuItem(this.fragment.getActivity());
    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
    // SwipeDeleteMenuCreator uses the same colour, width and icon, so both member lists show the
    // same delete action.
    deleteItem.setWidth(this.fragment.dpToPx(90));
    deleteItem.setIcon(R.drawable.ic_delete);
    menu.addMenuItem(deleteItem);
  }
}
