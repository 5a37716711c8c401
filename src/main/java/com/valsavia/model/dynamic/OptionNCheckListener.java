/*
 * Keeps optionN exclusive among the options that share activity.checkedOption. Checking it
 * unchecks the option that was checked before and records optionN, and unchecking it sets
 * checkedOption to null.
 */
package com.valsavia.model.dynamic;

import android.widget.CompoundButton;

class OptionNCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DynamicCreateActivity activity;
	
	OptionNCheckListener(DynamicCreateActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			if (activity.checkedOption != null) {
				activity.checkedOption.setChecked(false);
			}
			activity.checkedOption = activity.optionN;
		} else {
			activity.checkedOption = null;
		}
	} 
}
