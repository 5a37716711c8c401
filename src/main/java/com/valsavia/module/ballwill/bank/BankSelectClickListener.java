/*
 * Opens AllBankListActivity from AddBankActivity's bank row with request code 110, the code
 * AddBankActivity.onActivityResult matches to read the picked bank. Clicks that ClickDebouncer
 * reports as repeats for the row's id are ignored.
 */
package com.valsavia.module.ballwill.bank;

import android.content.Intent;
import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class BankSelectClickListener implements View.OnClickListener {
    BankSelectClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    private final AddBankActivity activity;

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            Intent intent = new Intent(activity, AllBankListActivity.class);
            activity.startActivityForResult(intent, 110);
        }
    }
}
