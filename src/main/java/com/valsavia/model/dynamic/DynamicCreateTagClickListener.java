/*
 * Click handler for a single tag view. It finds where its keyword sits in the activity's tags list
 * and passes both the list and that index to selectTag.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class DynamicCreateTagClickListener implements View.OnClickListener {
	final DynamicCreateActivity activity;
	
	DynamicCreateTagClickListener(DynamicCreateActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		// indexOf returns -1 when keyword is not in tags, and that -1 is passed on unchanged.
		activity.selectTag(activity.tags, activity.tags.indexOf(keyword));
	}

	private final String keyword;	
}
