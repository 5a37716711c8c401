/*
 * Saves the area tapped in the grid into the app's preferences and closes the selection activity
 * with defaultType.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.click.Logger;
import com.valsavia.www.server.object1.AreaItem;

class AreaItemClickListener implements View.OnClickListener {
	
	final AreaGridResponseHandler owner;
	
	private final AreaItem area;

	AreaItemClickListener(AreaGridResponseHandler owner, AreaItem area) {
		this.owner = owner;
		this.area = area;
	}

	@Override
	public void onClick(View v) {
		// When ClickDebouncer reports a repeat for this view id, the tap is dropped, so one pick
		// is not saved and finished twice.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}

		// 将当前区域填充到上个activity中
		if (owner.activity.type == 1) {
			// The activity's type chooses the key pair: 1 writes venue_ keys, 2 coach_ keys, 3
			// huodong_ keys; any other type writes only the shared keys below.
			owner.activity.mApplication.getPrefs().putString("venue_areaid", area.getId());
			owner.activity.mApplication.getPrefs().putString("venue_areaName", area.getName());
		} else if (owner.activity.type == 2) {
			Logger.info("SelectCityItemActivity", area.toString());
			owner.activity.mApplication.getPrefs().putString("coach_areaid", area.getId());
			owner.activity.mApplication.getPrefs().putString("coach_areaName", area.getName());
		} else if (owner.activity.type == 3) {
			owner.activity.mApplication.getPrefs().putString("huodong_areaid", area.getId());
			owner.activity.mApplication.getPrefs().putString("huodong_areaName", area.getName());
		}

		// Written for every type, so the last pick is also kept under curCityId and
		// selectedCityName.
		owner.activity.mApplication.getPrefs().putString("curCityId", area.getId());
		owner.activity.mApplication.getPrefs().putString("selectedCityName", area.getName());

		owner.activity.setResult(SelectCityActivity2.defaultType);
		owner.activity.finish();
	}
}
