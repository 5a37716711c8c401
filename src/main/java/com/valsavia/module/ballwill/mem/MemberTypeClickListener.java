/*
 * Opens the card's popup for the member type of the detail captured at construction. A later
 * reassignment of card.memDetail does not change it.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.module.ballwill.mem.result.MemDetailResult;

class MemberTypeClickListener implements View.OnClickListener {

	final BallWillCard card;

	private final MemDetailResult memberDetail;

	MemberTypeClickListener(BallWillCard card, MemDetailResult memberDetail) {
		this.card = card;
		this.memberDetail = memberDetail;
	}

	@Override
	public void onClick(View v) {
		card.showPopupWindow(memberDetail.sclubmembertype);
	}

}
