/*
 * Keeps HomeSearchActivity's delete button in step with the keyword field: after each edit it
 * shows the button when the text is non-empty and hides it when empty, for example right after the
 * delete button clears the field.
 */
package com.valsavia.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final HomeSearchActivity activity;

	SearchTextWatcher(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged does work, because it sees the final text after each edit.
		if (s.length() > 0)
			activity.deleteButton.setVisibility(View.VISIBLE);
		else
			activity.deleteButton.setVisibility(View.GONE);
	}
}
