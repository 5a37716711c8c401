/*
 * Dialog click listener for deleting a bank card. Unless ClickDebouncer flags the click as a
 * repeat, it calls FinancialWithdrawFragment.deleteBank with the id and list position given at
 * construction, then dismisses the dialog.
 */
package com.valsavia.module.ballwill.details;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class MemberRemoveConfirmListener implements android.content.DialogInterface.OnClickListener {
    final FinancialWithdrawFragment fragment;

    private final String memberId;

    private final int position;

    MemberRemoveConfirmListener(FinancialWithdrawFragment fragment, String s, int i)
    {
        this.fragment = fragment;
        memberId = s;
        position = i;

    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {	
    	if(ClickDebouncer.isRepeatClick(-1)) {
        	return;
        }
        fragment.deleteBank(memberId, position);
        dialoginterface.dismiss();
    }
}
