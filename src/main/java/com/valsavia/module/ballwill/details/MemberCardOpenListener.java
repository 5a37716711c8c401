/*
 * Opens BallWillCardActivity for the member tapped in the search results, passing the club id,
 * that member's customer id and a fixed source tag.
 */
package com.valsavia.module.ballwill.details;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.module.ballwill.mem.BallWillCardActivity;

class MemberCardOpenListener implements AdapterView.OnItemClickListener {
  final BallWillMemberFragment fragment;

  MemberCardOpenListener(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this.fragment.getActivity(), BallWillCardActivity.class);
    intent.putExtra("iclubId", this.fragment.clubId);
    // position indexes searchAdapter, so this listener must sit on the list that adapter fills.
    intent.putExtra("iuserId", this.fragment.searchAdapter.getMember(position).icustomerid);
    intent.putExtra("from", "BallWillMng");
    // Started through the activity with request code 1010, so the result comes back to the
    // activity's onActivityResult.
    this.fragment.getActivity().startActivityForResult(intent, 1010);
  }
}
