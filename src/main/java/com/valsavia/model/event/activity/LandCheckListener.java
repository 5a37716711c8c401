/*
 * When its radio becomes checked, unchecks the popup's no-land radio and sets signType to "1".
 * Unchecking does nothing, so signType keeps its last value.
 */
package com.valsavia.model.event.activity;

import android.widget.CompoundButton;

class LandCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AddBallwillMemberPopup popup;

	LandCheckListener(AddBallwillMemberPopup addballwillmemberpopup) {
		this.popup = addballwillmemberpopup;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			popup.noLandRadio.setChecked(false);
			popup.signType = "1";
		}
	}
}
