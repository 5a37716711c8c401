/*
 * Makes the fee-type check boxes of BallWillCreateActivity act as one required choice. Checking a
 * box records it as feeTypeCheckBox, passes its tag to checkOnlyTag and bolds its sibling text.
 * Unchecking the recorded box checks it again, so one box stays selected, while unchecking any
 * other box only removes its bold.
 */
package com.valsavia.module.ballwill;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class PaymentCheckedListener implements CheckBox.OnCheckedChangeListener {
    final BallWillCreateActivity activity;
    PaymentCheckedListener(BallWillCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == true) {
            activity.feeTypeCheckBox=(CheckBox)buttonView;
            activity.checkOnlyTag((String) buttonView.getTag());
            activity.boldSiblingText(buttonView, true);
        } else {
            if(activity.feeTypeCheckBox.getTag().toString().equals(buttonView.getTag().toString())){
                buttonView.setChecked(true);
            } else {
                activity.boldSiblingText(buttonView, false);
            }
        }
    }
}
