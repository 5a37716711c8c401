/*
 * Selecting the firm-join radio unchecks the tentative one and sets joinType to "0". Unchecking
 * events are ignored, so the uncheck this causes does nothing in the other radio's listener.
 */
package com.valsavia.model.event.addmember;

import android.widget.CompoundButton;

class JustJoinCheckListener implements CompoundButton.OnCheckedChangeListener {
	final EventAddNewFragment fragment;

	JustJoinCheckListener(EventAddNewFragment fragmentEventAddNew) {
		fragment = fragmentEventAddNew;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.temporaryJoinRadio.setChecked(false);
			fragment.joinType = "0";
		}
	}
}
