/*
 * Makes the third option exclusive: checking it unchecks the previous choice and records it in
 * selectedOption, and unchecking clears selectedOption.
 */
package com.valsavia.model.pk;

import android.widget.CompoundButton;

class ToggleThirdOptionListener implements CompoundButton.OnCheckedChangeListener {
	final PkCreateActivity activity;

	ToggleThirdOptionListener(PkCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			if(activity.selectedOption != null)
				activity.selectedOption.setChecked(false);
			// Set after unchecking the old option, since that option's toggle listener, if
			// attached, sets this field to null.
			activity.selectedOption = activity.thirdOption;
		}else{
			activity.selectedOption = null;
		}
	}
}
