/*
 * Selecting the tentative-join radio unchecks the firm one and sets joinType to "1". Events where
 * a radio becomes unchecked change nothing, so joinType keeps the last selection.
 */
package com.valsavia.model.event.addmember;

import android.widget.CompoundButton;

class TemporaryJoinCheckListener implements CompoundButton.OnCheckedChangeListener {
	final EventAddNewFragment fragment;

	TemporaryJoinCheckListener(EventAddNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.justJoinRadio.setChecked(false);
			fragment.joinType = "1";
		}
	}
}
