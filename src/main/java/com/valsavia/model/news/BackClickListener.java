/*
 * Finishes the given NewsDetailActivity when the view it is attached to is clicked.
 */
package com.valsavia.model.news;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final NewsDetailActivity activity;

	BackClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
