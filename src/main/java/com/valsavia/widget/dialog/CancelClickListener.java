package com.valsavia.widget.dialog;

import android.view.View;

/**
 * Closes the edit popup without keeping the input.
 */
class CancelClickListener implements View.OnClickListener {
	final EditContentPopup owner;

	CancelClickListener(EditContentPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
