/*
 * Toggles the soft keyboard through InputMethodManager, using the popup's keyword field only to
 * reach a Context; as a toggle, it hides a keyboard that is already showing.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	
	final VenueSearchPopup owner;
	
	ShowKeyboardRunnable(VenueSearchPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) owner.keywordField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
