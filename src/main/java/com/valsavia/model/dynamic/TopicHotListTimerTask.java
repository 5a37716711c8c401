/*
 * Timer task that advances TopicHotListActivity's currentPage and posts an empty message with what
 * 0 to its uiHandler.
 */
package com.valsavia.model.dynamic;

import java.util.TimerTask;

class TopicHotListTimerTask extends TimerTask {

	final TopicHotListActivity activity;

	TopicHotListTimerTask(TopicHotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.currentPage++;
		this.activity.uiHandler.sendEmptyMessage(0);
	}
}
