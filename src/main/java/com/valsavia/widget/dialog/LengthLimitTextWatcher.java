/*
 * Trims the popup's input to a fixed length after each edit.
 */
package com.valsavia.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cuts the input back to maxLength characters, keeping the cursor at the end.
 */
class LengthLimitTextWatcher implements TextWatcher {
	final EditContentPopup owner;
	private final int maxLength;

	LengthLimitTextWatcher(EditContentPopup owner, int maxLength) {
		this.owner = owner;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			// setText fires this watcher again, but the text is then exactly maxLength long, so it
			// stops; e.g. with 5, pasting 8 characters keeps the first 5 and puts the cursor at 5.
			owner.contentInput.setText(s.subSequence(0, maxLength));
			owner.contentInput.setSelection(maxLength);
		}
	}
}
