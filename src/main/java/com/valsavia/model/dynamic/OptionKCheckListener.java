/*
 * Keeps optionK exclusive among the options that share activity.checkedOption. Checking it
 * unchecks the option that was checked before and records optionK, and unchecking it sets
 * checkedOption to null.
 */
package com.valsavia.model.dynamic;

import android.widget.CompoundButton;

class OptionKCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DynamicCreateActivity activity;
	
	OptionKCheckListener(DynamicCreateActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			if (activity.checkedOption != null) {
				activity.checkedOption.setChecked(false);
			}
			activity.checkedOption = activity.optionK;
		} else {
			activity.checkedOption = null;
		}
	}
}
