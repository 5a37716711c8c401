/*
 * Handles taps on the ballfriend result list of HomeSearchActivity: it reads the tapped row's item
 * from the activity's ballfriendAdapter, puts its sname under "userName" and its id under
 * "ipubisherid" in a Bundle, and passes that Bundle to ActivityLauncher.openDynamicPkList.
 */
package com.valsavia.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valsavia.utils.ActivityLauncher;

class BallfriendItemClickListener implements OnItemClickListener {
	final HomeSearchActivity activity;

	BallfriendItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle data = new Bundle();
		// The same position is looked up twice, once per key, so both values come from one item.
		data.putString("userName",
				activity.ballfriendAdapter.getSearchItem(position).sname);
		data.putString("ipubisherid",
				activity.ballfriendAdapter.getSearchItem(position).id);
		ActivityLauncher.openDynamicPkList(activity,
				data,
				1);
	}
}
