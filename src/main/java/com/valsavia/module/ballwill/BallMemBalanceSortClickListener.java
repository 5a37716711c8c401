/*
 * On each accepted click, flips the sort label between its two texts and re-runs filterMembers
 * with an empty keyword; repeat clicks on the same view id are dropped.
 */
package com.valsavia.module.ballwill;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class BallMemBalanceSortClickListener implements View.OnClickListener {
	final BallMemBalanceAct owner;
	BallMemBalanceSortClickListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) return;
		if (owner.sortText.getText().toString().equals("按字母排序"))
			owner.sortText.setText("按余额排序");
		else owner.sortText.setText("按字母排序");
		owner.filterMembers("");
	}
}
