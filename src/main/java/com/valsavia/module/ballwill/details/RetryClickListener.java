package com.valsavia.module.ballwill.details;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(FinancialWithdrawFragment host) {
        this.host = host;
    }

    private final FinancialWithdrawFragment host;

    @Override
    public void onClick(View v) {
        // Disabled before sending, so the same button cannot send a second withdrawal;
        // submitWithdraw enables it again when it sends nothing.
        host.submitButton.setEnabled(false);
        host.submitWithdraw();
        host.confirmDialog.dismiss();
    }
}
