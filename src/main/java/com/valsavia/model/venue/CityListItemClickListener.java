/*
 * Handles a tap on a row holding an AreaItem: shows the region panel if hidden, saves the row's
 * name under cityName, clears the grid and asks the activity to load that row's areas.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.valsavia.www.R;
import com.valsavia.www.server.object1.AreaItem;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCityActivity2 activity;
	
	CityListItemClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.regionLayout.isShown()) {
			activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
			activity.regionLayout.setVisibility(View.VISIBLE);
		}

		AreaItem area = (AreaItem) parent.getItemAtPosition(position);
		final String areaId = area.getId();
		final String areaName = area.getName();

		activity.mApplication.getPrefs().putString("cityName", areaName);
		
		// Clearing first keeps cells from an earlier pick from mixing with the newly loaded ones.
		activity.regionContent.removeAllViews();
		activity.loadAreas(areaId);
	}
}
