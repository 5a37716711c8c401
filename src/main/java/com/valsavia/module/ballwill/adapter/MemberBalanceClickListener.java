/*
 * Opens a BalanceAdjustDialog for the member bound to a balance view, using the adapter's activity
 * and club id. Taps that ClickDebouncer reports as repeats for the view's id are ignored.
 * BalanceDialogDismissListener, set as the dialog's dismiss listener, sends the change back to the
 * adapter.
 */
package com.valsavia.module.ballwill.adapter;

import android.view.View;

import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BalanceAdjustDialog;
import com.valsavia.www.server.click.ClickDebouncer;

class MemberBalanceClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	private final ClubMember member;

	MemberBalanceClickListener(MemberListAdapter adapter, ClubMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		
		BalanceAdjustDialog dialog;
		dialog = new BalanceAdjustDialog(adapter.activity, adapter.clubId, member);
		dialog.setOnDismissListener(new BalanceDialogDismissListener(this, dialog));
		dialog.show();
	}
}
