package com.valsavia.widget.expandable;

import android.content.Context;

import com.valsavia.widget.swipe.SwipeMenu;

/**
 * The actions of a child row of a SwipeMenuExpandableListView.
 */
public class ExpandableMenu extends SwipeMenu {
	public ExpandableMenu(Context context) {
		super(context);
	}
}
