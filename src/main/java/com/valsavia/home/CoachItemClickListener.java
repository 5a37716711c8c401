/*
 * Reacts to a tap on a coach search result by writing that row's id to the application's
 * preferences under "CoachId" and then starting CoachDetailsActivity with a plain Intent.
 */
package com.valsavia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valsavia.model.coach.CoachDetailsActivity;

class CoachItemClickListener implements OnItemClickListener {
	final HomeSearchActivity activity;

	CoachItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The Intent below carries no extras, so the id is handed over only by this preference
		// write, which runs before the activity starts.
		activity.mApplication.getPrefs().putString("CoachId", activity.coachAdapter.getSearchItem(position).id);
		Intent coachDetaActivity = new Intent(activity, CoachDetailsActivity.class);
		activity.startActivity(coachDetaActivity);
	}
}
