/*
 * Keeps optionM exclusive among the options that share activity.checkedOption. Checking it
 * unchecks the option that was checked before and records optionM, and unchecking it sets
 * checkedOption to null.
 */
package com.valsavia.model.dynamic;

import android.widget.CompoundButton;

class OptionMCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DynamicCreateActivity activity;
	
	OptionMCheckListener(DynamicCreateActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			if (activity.checkedOption != null) {
				activity.checkedOption.setChecked(false);
			}
			activity.checkedOption = activity.optionM;
		} else {
			activity.checkedOption = null;
		}
	}
}
