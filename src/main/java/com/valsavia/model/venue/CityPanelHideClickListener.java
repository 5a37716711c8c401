/*
 * Hides the region panel with the act_anim_out animation on any click; unlike
 * SelectCityBackClickListener, it does not check first whether the panel is shown.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.valsavia.www.R;

class CityPanelHideClickListener implements View.OnClickListener {
	
	final SelectCityActivity2 activity;
	
	CityPanelHideClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_out));
		activity.regionLayout.setVisibility(View.GONE);
	}
}
