/*
 * Click listener that finishes EventCreateActivity, closing the create screen without sending
 * anything.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class CreateCloseListener implements View.OnClickListener {

	final EventCreateActivity activity;

	CreateCloseListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
