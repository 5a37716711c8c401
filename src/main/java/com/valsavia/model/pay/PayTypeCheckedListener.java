/*
 * Tracks which pay box on PayActivity2 is chosen. Checking a box records it, asks the activity to
 * uncheck the others, and opens the pay number dialog for tag "4". Unchecking clears the choice
 * only for the box currently recorded.
 */
package com.valsavia.model.pay;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PayTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PayActivity2 activity;
	private final String payType;

	PayTypeCheckedListener(PayActivity2 activity, String payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.selectedPayBox = (CheckBox) buttonView;
			activity.uncheckOthers(payType);
			if(buttonView.getTag().equals("4")){
				activity.showPayNoDialog();
			}
		}else {
			// The id comparison means that unchecking some other box, for example from
			// uncheckOthers, cannot clear the box that was just chosen.
			if (activity.selectedPayBox != null && buttonView.getId() == activity.selectedPayBox.getId()) {
				activity.selectedPayBox = null;
			}
		}
	}
}
