/*
 * Back handling for the city picker: while the region panel is shown, a press only hides it with
 * the out animation; a press while it is hidden finishes the activity. Debounced repeats are
 * ignored.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.valsavia.www.R;
import com.valsavia.www.server.click.ClickDebouncer;

class SelectCityBackClickListener implements View.OnClickListener {
	
	final SelectCityActivity2 activity;
	
	SelectCityBackClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		
		if (activity.regionLayout.isShown()) {
			activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_out));
			activity.regionLayout.setVisibility(View.GONE);
		} else {
			activity.finish();
		}
	}
}
