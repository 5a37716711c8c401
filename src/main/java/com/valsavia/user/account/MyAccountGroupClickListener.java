/*
 * Keeps the month groups of the account trade list open: clicking a group only expands it.
 */
package com.valsavia.user.account;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 月交易记录列表单击
 *
 */
class MyAccountGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MyAccountFragment fragment;

    MyAccountGroupClickListener(MyAccountFragment fragment) {
    	this.fragment = fragment;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
    	// Returning true consumes the click, so the list never collapses the group on its own.
    	this.fragment.expandableList.expandGroup(groupPosition);
        return true;
    }
}
