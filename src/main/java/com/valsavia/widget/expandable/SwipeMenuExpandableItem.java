package com.valsavia.widget.expandable;

import android.content.Context;

/**
 * The other name of ExpandableMenuItem.
 */
public class SwipeMenuExpandableItem extends ExpandableMenuItem {
	public SwipeMenuExpandableItem(Context context) {
		super(context);
	}
}
