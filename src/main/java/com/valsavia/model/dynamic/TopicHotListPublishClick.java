/*
 * Publish-button listener that opens the topic search list with topicType "2" in its Bundle and
 * request code 1. A click flagged as a repeat for this view's id is ignored.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class TopicHotListPublishClick implements View.OnClickListener {

	final TopicHotListActivity activity;

	TopicHotListPublishClick(TopicHotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ClickDebouncer.isRepeatClick(v.getId()))
		{
			Bundle bundle = new Bundle();
			bundle.putString("topicType", "2");
			ActivityLauncher.openTopicSearchList(this.activity,
					bundle, 1);
		}
	}
}
