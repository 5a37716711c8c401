/*
 * Handles AddBankActivity's close button by returning an empty OnlineCountMyBankItems under "bank"
 * with result code 105 and finishing, the same result onBackPressed gives. It writes into the
 * activity's resultBundle and resultIntent, which setupSubmit creates during onCreate. Clicks that
 * ClickDebouncer reports as repeats are ignored.
 */
package com.valsavia.module.ballwill.bank;

import android.view.View;

import com.valsavia.beans.OnlineCountMyBankItems;
import com.valsavia.www.server.click.ClickDebouncer;

class AddBankCloseListener implements View.OnClickListener {
    AddBankCloseListener(AddBankActivity activity) {
        this.activity = activity;
    }

    private final AddBankActivity activity;

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.resultBundle.putSerializable("bank", new OnlineCountMyBankItems());
            activity.resultIntent.putExtras(activity.resultBundle);
            activity.setResult(105, activity.resultIntent);
            activity.finish();
        }
    }
}
