/*
 * Click listener that calls showDateDialog on EventBallWillListActivity, whichever view was
 * clicked.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class BallWillListRefreshListener implements View.OnClickListener {

	final EventBallWillListActivity activity;

	BallWillListRefreshListener(EventBallWillListActivity eventballwilllistactivity) {
		this.activity = eventballwilllistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showDateDialog();
	}
}
