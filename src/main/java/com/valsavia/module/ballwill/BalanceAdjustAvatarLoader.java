/*
 * Loads a club member's image file into the balance dialog's avatar view when run; the dialog
 * posts it on a 200 ms delay.
 */
package com.valsavia.module.ballwill;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageLoaderHelper;

class BalanceAdjustAvatarLoader implements Runnable {
	final BalanceAdjustDialog owner;
	private final ClubMember member;
	BalanceAdjustAvatarLoader(BalanceAdjustDialog owner, ClubMember member) {
		this.owner=owner; this.member=member;
	}
	@Override public void run() {
		ImageLoaderHelper.displayImage(member.simagefile, owner.headIcon);
	}
}
