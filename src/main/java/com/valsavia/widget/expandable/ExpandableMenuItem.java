package com.valsavia.widget.expandable;

import android.content.Context;

import com.valsavia.widget.swipe.SwipeMenuItem;

/**
 * One action of a child row's menu in a SwipeMenuExpandableListView.
 */
public class ExpandableMenuItem extends SwipeMenuItem {
	public ExpandableMenuItem(Context context) {
		super(context);
	}
}
