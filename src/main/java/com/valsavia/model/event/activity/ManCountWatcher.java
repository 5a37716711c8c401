package com.valsavia.model.event.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cursor at the end of the men count after each change.
 */
class ManCountWatcher implements TextWatcher {
	final AddBallwillMemberPopup popup;

	ManCountWatcher(AddBallwillMemberPopup popup) {
		this.popup = popup;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			popup.manCountEdit.setSelection(editable.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
