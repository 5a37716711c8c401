/*
 * Turns messages into follow-icon updates on CoachDetailsNewActivity: what 1 shows the collected
 * icon, what 2 the uncollected icon, and any other value is ignored.
 */
package com.valsavia.model.coach;

import android.os.Handler;
import android.os.Message;

class CoachDetailsNewHandler extends Handler {

	final CoachDetailsNewActivity activity;
	
	CoachDetailsNewHandler(CoachDetailsNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showCollectedIcon();
			break;
		case 2:
			activity.showUncollectedIcon();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
