/*
 * Forwards a click to the search activity's onBackPressed, so the button acts like the system back
 * key.
 */
package com.valsavia.model.venue;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final VenceSearchActivity2 activity;
	
	BackClickListener(VenceSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
