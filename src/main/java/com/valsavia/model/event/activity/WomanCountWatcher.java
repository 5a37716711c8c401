package com.valsavia.model.event.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cursor at the end of the women count after each change.
 */
class WomanCountWatcher implements TextWatcher {
	final AddBallwillMemberPopup popup;

	WomanCountWatcher(AddBallwillMemberPopup popup) {
		this.popup = popup;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			popup.womanCountEdit.setSelection(editable.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
