/*
 * Closes CoachDetailsNewActivity by calling finish() whenever the view it is attached to is
 * clicked.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.view.View.OnClickListener;

class CoachDetailsNewFinishListener implements OnClickListener {

	final CoachDetailsNewActivity activity;
	
	CoachDetailsNewFinishListener(CoachDetailsNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
