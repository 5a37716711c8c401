package com.valsavia.model.dynamic;

import android.view.View;

class TopicSearchListClearClick implements View.OnClickListener {

	final TopicSearchListActivity activity;

	TopicSearchListClearClick(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clearing is a search for an empty keyword; there is no separate reset path.
		this.activity.searchTopic("", 0);
	}
}
