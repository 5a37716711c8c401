/*
 * Keeps optionJ exclusive among the options that share activity.checkedOption. Checking it
 * unchecks the option that was checked before and records optionJ, and unchecking it sets
 * checkedOption to null.
 */
package com.valsavia.model.dynamic;

import android.widget.CompoundButton;

class OptionJCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DynamicCreateActivity activity;
	
	OptionJCheckListener(DynamicCreateActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			if (activity.checkedOption != null) {
				activity.checkedOption.setChecked(false);
			}
			activity.checkedOption = activity.optionJ;
		} else {
			activity.checkedOption = null;
		}
	} 
}
