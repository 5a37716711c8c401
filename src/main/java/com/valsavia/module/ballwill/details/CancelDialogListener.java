/*
 * Dialog click listener for FinancialWithdrawFragment that dismisses the dialog, unless
 * ClickDebouncer.isRepeatClick flags the click as a repeat, in which case the dialog stays open.
 */
package com.valsavia.module.ballwill.details;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final FinancialWithdrawFragment fragment;

    CancelDialogListener(FinancialWithdrawFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    	if(ClickDebouncer.isRepeatClick(-2)) {
        	return;
        }
        dialoginterface.dismiss();
    }
}
