/*
 * Forwards any click on the view it is attached to to CoachDetailsActivity.share(), whichever view
 * fired.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.view.View.OnClickListener;

class CoachDetailsActionListener implements OnClickListener {

	final CoachDetailsActivity activity;
	
	CoachDetailsActionListener(CoachDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.share();
	}
}
