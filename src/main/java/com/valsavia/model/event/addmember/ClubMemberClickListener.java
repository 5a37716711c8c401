/*
 * Confirm-button handler for the member popup. It holds the chosen club member and, unless the
 * click is a quick repeat on the same view, asks the fragment's current joinDialog to submit that
 * member's icustomerid for the event id stored in the fragment's arguments.
 */
package com.valsavia.model.event.addmember;

import android.view.View;
import android.widget.Toast;

import com.valsavia.beans.ClubMember;
import com.valsavia.www.server.click.ClickDebouncer;

class ClubMemberClickListener implements View.OnClickListener {
	final BallwillMemberFragment fragment;
	private final ClubMember member;

	ClubMemberClickListener(BallwillMemberFragment fragment, ClubMember member) {
		this.fragment = fragment;
		this.member=member;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}

		if (fragment.getArguments() != null) {
			String eventId = fragment.getArguments().getString("ieventid");
			fragment.joinDialog.submitJoin(eventId, member.icustomerid);
		} else {
			Toast.makeText(fragment.getActivity(), "网络异常，暂时无法添加", Toast.LENGTH_SHORT).show();
		}
	}
}
