/*
 * Back-button listener that only finishes TopicHotListActivity.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class TopicHotListBackClick implements View.OnClickListener {

	final TopicHotListActivity activity;

	TopicHotListBackClick(TopicHotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
