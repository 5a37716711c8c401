/*
 * Closes the AddVenceActivity it was built with by finishing it whenever the bound view is
 * clicked.
 */
package com.valsavia.model.venue;

import android.view.View;

class AddVenceCloseListener implements View.OnClickListener {
	final AddVenceActivity activity;

	AddVenceCloseListener(AddVenceActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
