/*
 * Click handler that asks the details activity to run its share action.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class DynamicDetailsClickListener implements View.OnClickListener {
	final DynamicDetailsActivity activity;

	DynamicDetailsClickListener(DynamicDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {				
		activity.share();
	}

}
