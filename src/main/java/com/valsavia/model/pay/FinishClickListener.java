/*
 * Closes the given PayActivity whenever the view this listener is attached to is tapped.
 */
package com.valsavia.model.pay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final PayActivity activity;

	FinishClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
