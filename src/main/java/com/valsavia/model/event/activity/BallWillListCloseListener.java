/*
 * Click listener that finishes EventBallWillListActivity, closing the screen whichever view it is
 * attached to.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class BallWillListCloseListener implements View.OnClickListener {
	final EventBallWillListActivity activity;

	BallWillListCloseListener(EventBallWillListActivity eventballwilllistactivity) {
		this.activity = eventballwilllistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
