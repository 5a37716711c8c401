/*
 * Moves the cursor to the end of the fragment's men count field after each edit; the other two
 * callbacks do nothing.
 */
package com.valsavia.model.event.addmember;

import android.text.Editable;
import android.text.TextWatcher;

class ManCountWatcher implements TextWatcher {
	final EventAddNewFragment fragment;

	ManCountWatcher(EventAddNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			// Setting the selection leaves the text unchanged, so it does not call this watcher
			// again.
			fragment.manNumEdit.setSelection(editable.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
