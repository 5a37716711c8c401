package com.valsavia.widget.expandable;

import android.content.Context;

/**
 * The other name of ExpandableMenu; the list view hands creators this one.
 */
public class SwipeMenuExpandable extends ExpandableMenu {
	public SwipeMenuExpandable(Context context) {
		super(context);
	}
}
