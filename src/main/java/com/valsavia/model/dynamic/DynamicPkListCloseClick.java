/*
 * Close-button listener that lets the activity run beforeClose before finish ends it.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class DynamicPkListCloseClick implements View.OnClickListener {

	final DynamicPkListActivity activity;

	DynamicPkListCloseClick(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// beforeClose runs first, while the activity has not yet been asked to finish.
		this.activity.beforeClose();
		this.activity.finish();
	}
}
