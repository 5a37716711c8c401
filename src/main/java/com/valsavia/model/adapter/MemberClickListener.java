/*
 * Click handler for a member avatar that opens one of two screens, chosen by whether the member
 * belongs to the club. It reads the activity and club id from the adapter that created it and the
 * ids and name from the member it was bound to.
 */
package com.valsavia.model.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.utils.ActivityLauncher;

/**
 * 点击事件
 */
class MemberClickListener implements View.OnClickListener{
	
	/**
	 * Held so that the current club id and activity are read when the click happens.
	 */
	private final EventMemberAdapter outer;

	private final EventJoinMemBean member;
	
	MemberClickListener(EventMemberAdapter outer,
			EventJoinMemBean member) {
		super();
		this.outer = outer;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		//俱乐部会员显示球会卡，其他客户显示为求动卡片
		if(member != null && member.isclubmember != null && member.isclubmember.equals("1"))
		{
			Bundle bundle = new Bundle();
			// The card screen receives the club id and the member's customer id under these bundle
			// keys.
			bundle.putString("iclubId",outer.clubId);
			bundle.putString("iuserId", member.icustomerid);
			ActivityLauncher.openBallWillCard(outer.activity, bundle);
		}
		else
		{
			Bundle bundle = new Bundle();
			// The list screen receives the member's name and customer id, the id under the key
			// spelled "ipubisherid".
			bundle.putString("userName", member.smembername);
			bundle.putString("ipubisherid", member.icustomerid);
			ActivityLauncher.openDynamicPkList(outer.activity, bundle,1);
		}
	}
	
	
}
