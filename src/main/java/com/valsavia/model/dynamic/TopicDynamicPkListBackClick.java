/*
 * Back-button listener that only finishes TopicDynamicPkListActivity, with no login check.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class TopicDynamicPkListBackClick implements View.OnClickListener {

	final TopicDynamicPkListActivity activity;

	TopicDynamicPkListBackClick(TopicDynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
