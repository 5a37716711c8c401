/*
 * Cancel action of the search button: a click calls onBackPressed on the search activity.
 */
package com.valsavia.model.venue;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {
	
	final SearchTextWatcher owner;
	
	SearchCancelClickListener(SearchTextWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.onBackPressed();
	}

}
