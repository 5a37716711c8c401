/*
 * Opens the member's balance history screen for a result, passing the club id, member name and
 * customer id from the dialog under fixed bundle keys.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BalanceAdjustDetailsClickListener implements View.OnClickListener {
	final BalanceAdjustDialog owner;
	BalanceAdjustDetailsClickListener(BalanceAdjustDialog owner) { this.owner=owner; }
	@Override public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("iclubId", owner.clubId);
		bundle.putString("sclubname", owner.member.sclubmembername);
		bundle.putString("icustomerid", owner.member.icustomerid);
		Intent intent = new Intent(owner.activity, BallWillLeftActivity.class);
		intent.putExtras(bundle);
		// The result comes back to owner.activity's onActivityResult with request code 20.
		owner.activity.startActivityForResult(intent, 20);
	}
}
