/*
 * Click handler that closes the all-good list activity it was created with.
 */
package com.valsavia.model.dynamic;

import android.view.View;

class AllGoodFinishClickListener implements View.OnClickListener {
	final AllGoodListActivity activity;
	AllGoodFinishClickListener(AllGoodListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
