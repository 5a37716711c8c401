/*
 * Shows or hides the popup's clear button from the input's length after each edit.
 */
package com.valsavia.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while there is text to clear.
 */
class ContentTextWatcher implements TextWatcher {
	final EditContentPopup owner;

	ContentTextWatcher(EditContentPopup owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This also runs on a setText from code, so clearing the field programmatically hides the
		// button too.
		owner.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
