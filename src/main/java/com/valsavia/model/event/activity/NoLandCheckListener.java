/*
 * When its radio becomes checked, unchecks the popup's land radio and sets signType to "0".
 * Unchecking does nothing, so signType keeps its last value.
 */
package com.valsavia.model.event.activity;

import android.widget.CompoundButton;

class NoLandCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AddBallwillMemberPopup popup;

	NoLandCheckListener(AddBallwillMemberPopup addballwillmemberpopup) {
		this.popup = addballwillmemberpopup;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			popup.landRadio.setChecked(false);
			popup.signType = "0";
		}
	}
}
