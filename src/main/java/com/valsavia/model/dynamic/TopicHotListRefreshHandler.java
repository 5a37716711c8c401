/*
 * Handler that makes TopicHotListActivity scroll to its next page for every message it receives;
 * the message contents are never read.
 */
package com.valsavia.model.dynamic;

import android.os.Handler;
import android.os.Message;

class TopicHotListRefreshHandler extends Handler {

	final TopicHotListActivity activity;

	TopicHotListRefreshHandler(TopicHotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.scrollToNextPage();
	}
}
