/*
 * Handles a tap in the area list. For any row other than the one labelled "全部", it slides in the
 * region panel, saves the area under the keys for the activity's type and asks the activity to
 * load that area's sub-areas. The "全部" row saves the same keys but closes the activity with
 * defaultType instead.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.valsavia.www.R;
import com.valsavia.www.server.click.Logger;
import com.valsavia.www.server.object1.AreaItem;

class AreaListItemClickListener implements AdapterView.OnItemClickListener {
	
	final AreaListResponseHandler owner;
	
	AreaListItemClickListener(AreaListResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows come from the adapter built in AreaListResponseHandler, whose first row is the "全部"
		// item standing for the whole city.
		AreaItem area = (AreaItem) parent.getItemAtPosition(position);
		// 标签不是全部
		if (!area.getLabel().equals("全部")) {
			// 打开面板
			if (!owner.activity.regionLayout.isShown()) {
				// The panel is animated in only while hidden; the pre-draw listener added next
				// sets its top margin once it has been laid out.
				owner.activity.regionLayout.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.act_anim_in));
				owner.activity.regionLayout.setVisibility(View.VISIBLE);
				// 为面板对应的FrameLayout添加上marginTop
				owner.activity.regionLayout.getViewTreeObserver().addOnPreDrawListener(new AreaPanelPreDrawListener(this));
			}
		}

		final String areaId = area.getId();
		final String areaName = area.getName();

		owner.activity.mApplication.getPrefs().putString("cityName", areaName);
		// Old cells are removed first, so cells from the previously chosen area do not stay in the
		// grid.
		owner.activity.regionContent.removeAllViews();
		
		// Same type-to-key mapping as in AreaItemClickListener: 1 venue_, 2 coach_, 3 huodong_.
		if (owner.activity.type == 1) {
			owner.activity.mApplication.getPrefs().putString("venue_areaid", areaId);
			owner.activity.mApplication.getPrefs().putString("venue_areaName", areaName);
		}
		else if (owner.activity.type == 2) {
			Logger.info("SelectCityItemActivity", area.toString());
			owner.activity.mApplication.getPrefs().putString("coach_areaid", areaId);
			owner.activity.mApplication.getPrefs().putString("coach_areaName", areaName);
		}
		else if (owner.activity.type == 3) {
			owner.activity.mApplication.getPrefs().putString("huodong_areaid", areaId);
			owner.activity.mApplication.getPrefs().putString("huodong_areaName", areaName);
		}

		// These keys are written for every type, including the "全部" row.
		owner.activity.mApplication.getPrefs().putString("curCityId", areaId);
		owner.activity.mApplication.getPrefs().putString("selectedCityName", areaName);
		
		// 若全部的角标则直接返回
		if (area.getLabel().equals("全部")) {
			owner.activity.setResult(SelectCityActivity2.defaultType);
			owner.activity.finish();
		} else {
			// Otherwise the panel stays open and the activity is asked to load the areas for
			// areaId.
			owner.activity.loadAreas(areaId);
		}
	}

}
