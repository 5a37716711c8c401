/*
 * Hides SelectCityActivity's region panel with act_anim_out, the counterpart of the slide-in done
 * by CityItemClickListener.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.valsavia.www.R;

class PanelCloseClickListener implements View.OnClickListener {

	final SelectCityActivity activity;
		
	PanelCloseClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.regionPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_out));
		activity.regionPanel.setVisibility(View.GONE);
	}

}
