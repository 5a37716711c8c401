/*
 * Closes the charge-rule editor with RESULT_OK and an empty Intent when its view is clicked,
 * ignoring taps that ClickDebouncer reports as repeats for that view id.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class ChargeRuleConfirmListener implements View.OnClickListener {
    final EditEventChargeRuleAct activity;

    ChargeRuleConfirmListener(EditEventChargeRuleAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            this.activity.setResult(Activity.RESULT_OK, new Intent());
            this.activity.finish();
        }
    }
}
