package com.valsavia.module.ballwill.details;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(FinancialWithdrawFragment host) {
        this.host = host;
    }

    private final FinancialWithdrawFragment host;

    @Override
    public void onClick(View v) {
        host.submitWithdraw();
        // Disabled after sending, so the same button cannot send a second withdrawal.
        host.submitButton.setEnabled(false);
        host.confirmDialog.dismiss();
    }
}
