/*
 * Shows the expandable friends list in BallFriendsAct whenever the checked radio button is any but
 * the one labelled 附近的球友.
 */
package com.valsavia.model.ballwill.friends;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Radio选择
 */
class BallFriendsRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	final BallFriendsAct activity;

	BallFriendsRadioCheckListener(BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
		// The match is made on the button's visible label text, not on its view id.
		if (!radioButton.getText().equals("附近的球友")) {
			activity.showExpandableList();
		}
	}
}
