/*
 * Focuses the owning EditContentPopup's contentInput and asks the InputMethodManager to show the
 * soft keyboard for that field, reading the field from the owner on each run.
 */
package com.valsavia.widget.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the popup's input and opens the soft keyboard for it.
 */
class ShowKeyboardRunnable implements Runnable {
	final EditContentPopup owner;

	ShowKeyboardRunnable(EditContentPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Focus comes before the keyboard request, so the keyboard opens for the view that is
		// about to take input.
		owner.contentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) owner.contentInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(owner.contentInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
