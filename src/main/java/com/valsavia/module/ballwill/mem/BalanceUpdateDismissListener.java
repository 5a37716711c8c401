/*
 * When the balance dialog closes, the member's new balance is read from the dialog, passed through
 * parseBalance and given a 元 suffix. The result goes into both the balance label and the cached
 * member detail. The detail is then flagged for refresh.
 */
package com.valsavia.module.ballwill.mem;

import android.content.DialogInterface;

import com.valsavia.module.ballwill.BalanceAdjustDialog;

class BalanceUpdateDismissListener implements DialogInterface.OnDismissListener {
    final BallWillCardActivity activity;

    private final BalanceAdjustDialog dialog;

    BalanceUpdateDismissListener(BallWillCardActivity activity, BalanceAdjustDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog2) {
        activity.balanceText.setText(String.format(
                "%s元",
                String.valueOf(activity.parseBalance(dialog.getMember().mbalance))));

        // The cached detail stores the same suffixed text that is shown on screen, not the raw
        // balance value.
        activity.memDetail.mbalance = String.format(
                "%s元",
                String.valueOf(activity.parseBalance(dialog.getMember().mbalance)));
        // 标明要刷新了
        activity.refreshDetail = true;

        dialog.dismiss();
    }
}
