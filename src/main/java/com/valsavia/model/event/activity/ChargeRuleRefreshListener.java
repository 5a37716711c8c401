/*
 * Passes a click on to the activity's finishWithResult, unless ClickDebouncer flags it as a repeat
 * click on the same view id.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class ChargeRuleRefreshListener implements View.OnClickListener {
    final EditEventChargeRuleAct activity;

    ChargeRuleRefreshListener(EditEventChargeRuleAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            this.activity.finishWithResult();
        }
    }
}
