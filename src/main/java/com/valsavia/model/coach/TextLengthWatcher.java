/*
 * Keeps CoachCreateActivity's remark field to at most 100 characters and shows how many remain in
 * remarkRestrictText after each edit.
 */
package com.valsavia.model.coach;

import android.text.Editable;
import android.text.TextWatcher;

class TextLengthWatcher implements TextWatcher {

	final CoachCreateActivity activity;
	
	TextLengthWatcher(CoachCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The counter is set before truncation, so pasting to 105 characters first shows -5; the
		// setText below re-fires this watcher with 100 characters, which sets it to 0.
		activity.remarkRestrictText.setText(String.valueOf(100 - editable.length()));
		if (editable.length() > 100) {
			activity.remarkEdit.setText(editable.toString().substring(0, 100));
			activity.remarkEdit.setSelection(100);
		}
	}
}
