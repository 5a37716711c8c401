/*
 * Keeps CoachContactPopup's description at most 200 characters and shows how many remain.
 */
package com.valsavia.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class LimitTextWatcher implements TextWatcher {
	final CoachContactPopup popup;

	LimitTextWatcher(CoachContactPopup coachContactPopup) {
		popup = coachContactPopup;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// The counter is set before truncation, so 205 characters briefly show -5. The setText
		// below re-enters this method with 200 characters and resets it to 0.
		popup.restrictCount.setText(String.valueOf(200 - arg0.length()));
		if (arg0.length() > 200) {
			// Keeps the first 200 characters; this setText triggers afterTextChanged once more.
			popup.describeInput.setText(arg0.toString().substring(0, 200));
			// 将光标移到文件最后
			popup.describeInput.setSelection(200);
		}
	}
}
