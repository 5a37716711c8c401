/*
 * Turns the checked RadioButton id into activity.selectedIndex by subtracting 10000, so an id of
 * 10003 gives index 3.
 */
package com.valsavia.model.venue;

import android.widget.RadioGroup;

/**
 * 按钮选中监听
 */
class VenueTrainRadioListener implements RadioGroup.OnCheckedChangeListener{
	
	final VenueDetailsTrainActivity activity;
	
	VenueTrainRadioListener(VenueDetailsTrainActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectedIndex = checkedId - 10000;
	}

}
