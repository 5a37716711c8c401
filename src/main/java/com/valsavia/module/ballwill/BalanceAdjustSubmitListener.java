/*
 * Guards the submit button: clicks within 800 ms of the last accepted one are dropped, and an
 * empty or blank amount shows a prompt instead of submitting.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.Toast;

import java.util.Date;

class BalanceAdjustSubmitListener implements View.OnClickListener {
	final BalanceAdjustDialog owner;
	BalanceAdjustSubmitListener(BalanceAdjustDialog owner) { this.owner=owner; }
	@Override public void onClick(View v) {
		long time = new Date().getTime();
		if (time - BalanceAdjustDialog.lastClickTime >= 800) {
			// The time is recorded before the blank check, so a blank attempt also starts the 800
			// ms window; a click at 1000 blocks clicks until 1800.
			BalanceAdjustDialog.lastClickTime = time;
			if (owner.balanceEdit.getText().toString().trim().length() <= 0) {
				Toast.makeText(owner.activity, "请输入金额~", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.activity, "提交中，请稍候", Toast.LENGTH_SHORT).show();
				owner.submit();
			}
		}
	}
}
