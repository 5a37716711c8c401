/*
 * Removes all shown time rows, makes the time prompt visible again and calls clearTime on the
 * create activity.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class TimeResetListener implements View.OnClickListener {

	final EventCreateActivity activity;

	TimeResetListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.timeListLayout.removeAllViews();
		activity.timeText.setVisibility(View.VISIBLE);
		activity.clearTime();
	}
}
