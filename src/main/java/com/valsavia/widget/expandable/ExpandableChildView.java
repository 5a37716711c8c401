package com.valsavia.widget.expandable;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The strip of actions shown over a swiped child row.
 */
public class ExpandableChildView extends LinearLayout {
	public ExpandableChildView(Context context) {
		super(context);
	}
}
