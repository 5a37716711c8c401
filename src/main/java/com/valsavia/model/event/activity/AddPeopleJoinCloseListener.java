/*
 * Click listener that closes EventAddPeopleJoinActivity by finishing it, whichever view was
 * clicked.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class AddPeopleJoinCloseListener implements View.OnClickListener {

	final EventAddPeopleJoinActivity activity;

	AddPeopleJoinCloseListener(EventAddPeopleJoinActivity eventaddpeoplejoinactivity) {
		this.activity = eventaddpeoplejoinactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
