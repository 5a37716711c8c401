/*
 * On a tap in the event result list, passes the tapped row's id from eventAdapter to the
 * application's loadEventDetail, with the activity as context and false as the last argument.
 */
package com.valsavia.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class EventItemClickListener implements OnItemClickListener {
	final HomeSearchActivity activity;

	EventItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 转到活动详情
		activity.mApplication.loadEventDetail(activity,
				activity.eventAdapter.getSearchItem(position).id,
				false);
	}
}
