/*
 * Keeps every event date group open: a tap only expands it, and returning true stops the list's
 * default toggle, so groups cannot be collapsed.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandGroupListener implements ExpandableListView.OnGroupClickListener {
    final ManagerEventFragment fragment;

    ExpandGroupListener(ManagerEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expand, View parent, int groupPosition, long id) {
        this.fragment.expandList.expandGroup(groupPosition);
        return true;
    }
}
