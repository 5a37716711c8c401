/*
 * Closes CoachDetailsActivity by calling finish() whenever the view it is attached to is clicked.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.view.View.OnClickListener;

class CoachDetailsFinishListener implements OnClickListener {

	final CoachDetailsActivity activity;
	
	CoachDetailsFinishListener(CoachDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
