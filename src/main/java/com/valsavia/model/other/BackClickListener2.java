/*
 * Back button handler that clears the activity's selected city before finishing the screen.
 */
package com.valsavia.model.other;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	
	final SelectCityListActivity activity;
	
	BackClickListener2(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearSelectedCity();
		activity.finish();
	}

}
