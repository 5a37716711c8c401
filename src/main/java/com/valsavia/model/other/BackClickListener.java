/*
 * Closes SelectCityActivity by calling finish when its top bar back button is tapped.
 */
package com.valsavia.model.other;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SelectCityActivity activity;

	BackClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
