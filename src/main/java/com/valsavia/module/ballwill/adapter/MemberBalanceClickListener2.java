/*
 * Opens the balance adjustment dialog for one member of the club in adapter.clubId, after the
 * debounce check. The dialog's dismiss listener passes its member and change amount back through
 * the adapter to the manager activity.
 */
package com.valsavia.module.ballwill.adapter;

import android.view.View;

import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BalanceAdjustDialog;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 查看/调整会员余额 监听器
 */
class MemberBalanceClickListener2 implements View.OnClickListener {
	
	final BallWillMemberAdapter adapter;
	private final ClubMember member;
	
	MemberBalanceClickListener2(BallWillMemberAdapter adapter, final ClubMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return ;
		}

		// 调整会员余额弹出框
		BalanceAdjustDialog dialog = new BalanceAdjustDialog(
				adapter.activity, adapter.clubId, member);
		// The dismiss listener is attached before show, so the dialog's result is forwarded
		// however it closes.
		dialog.setOnDismissListener(new MemberDialogDismissListener(this, dialog));
		dialog.show();
	}
}
