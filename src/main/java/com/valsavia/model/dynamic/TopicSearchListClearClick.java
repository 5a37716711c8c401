package com.valsavia.model.dynamic;

import android.view.View;

class TopicSearchListClearClick implements View.OnClickListener {

	final TopicSearchListActivity activity;

	TopicSearchListClearClick(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Going back returns an empty topic with result code 0, as the back key does.
		this.activity.returnTopic("", 0);
	}
}
