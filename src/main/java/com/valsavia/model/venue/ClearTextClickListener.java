/*
 * Empties the search activity's keyword field on click; setText also notifies any TextWatcher
 * attached to it.
 */
package com.valsavia.model.venue;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	
	final VenceSearchActivity2 activity;
	
	ClearTextClickListener(VenceSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
	}
}
