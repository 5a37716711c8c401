/*
 * Opens the detail screen for a tapped row in HomeSearchActivity's ballwill results: the row's id
 * from ballwillAdapter goes into a Bundle under "iclubId", which
 * ActivityLauncher.openBallWillDetail receives together with the activity.
 */
package com.valsavia.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valsavia.utils.ActivityLauncher;

class BallwillItemClickListener implements OnItemClickListener {
	final HomeSearchActivity activity;

	BallwillItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle data = new Bundle();
		data.putString("iclubId",
				activity.ballwillAdapter.getSearchItem(position).id);
		ActivityLauncher.openBallWillDetail(activity, data);
	}
}
