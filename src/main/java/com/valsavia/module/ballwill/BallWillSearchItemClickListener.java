/*
 * Opens the detail screen for the tapped search result, passing its id as the club id.
 */
package com.valsavia.module.ballwill;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.utils.ActivityLauncher;

class BallWillSearchItemClickListener implements AdapterView.OnItemClickListener {
	final BallWillSearchAct owner;
	BallWillSearchItemClickListener(BallWillSearchAct owner) { this.owner=owner; }
	@Override public void onItemClick(AdapterView<?> parent, View view,
									   int position, long id) {
		// The adapter index is one less than the list position, so row 1 maps to item 0.
		SearchItemBean item = owner.adapter.getSearchItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("iclubId", item.id);
		ActivityLauncher.openBallWillDetail(owner, bundle);
	}
}
