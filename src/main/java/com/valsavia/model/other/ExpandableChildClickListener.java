/*
 * Handles a tap on a city inside the grouped list: fetches it via cityGroupAdapter.getChildBean,
 * saves its id and name in the application settings as the selected city, and finishes with an OK
 * result.
 */
package com.valsavia.model.other;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.home.result.HomeSelectCityListBean;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final SelectCityListActivity activity;
	
	ExpandableChildClickListener(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		HomeSelectCityListBean itemBean = activity.cityGroupAdapter.getChildBean(groupPosition, childPosition);
		
		activity.mApplication.getSettings().putString("selectedCityId", itemBean.iRegionalID);
		activity.mApplication.getSettings().putString("selectedCityName", itemBean.sRegionalName);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// Returning true tells ExpandableListView the click is consumed.
		return true;
	}

}
