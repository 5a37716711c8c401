package com.valsavia.model.event.activity;

import android.widget.CompoundButton;

import com.valsavia.www.R;

/**
 * Keeps a single charge type selected across the checkboxes.
 */
class ChargeRuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final EditEventChargeRuleAct activity;

    ChargeRuleCheckedListener(EditEventChargeRuleAct activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Unchecking is ignored, so a box is never cleared here, and only checking a box switches
        // the type.
        if (isChecked) {
            switch (cb.getId()) {
                case R.id.aa_checkbox:
                    this.activity.enableAaFields();
                    break;
                case R.id.cdr_checkbox:
                    this.activity.enableCdrFields();
                    break;
                default:
                    break;
            }
            cb.setChecked(true);
            // Any checked id unchecks the other boxes and disables their fields. It is then
            // recorded as selectedTypeId as the last step.
            this.activity.refreshCheckedState(cb.getId());
            this.activity.selectedTypeId = cb.getId();
        }
    }
}
