/*
 * Forwards any click on the view it is attached to to CoachDetailsNewActivity.share(), whichever
 * view fired.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.view.View.OnClickListener;

class CoachDetailsNewActionListener implements OnClickListener {

	final CoachDetailsNewActivity activity;
	
	CoachDetailsNewActionListener(CoachDetailsNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.share();
	}
}
