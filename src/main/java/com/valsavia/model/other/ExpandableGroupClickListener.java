/*
 * Makes tapping a group header only expand it.
 */
package com.valsavia.model.other;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final SelectCityListActivity activity;
	
	ExpandableGroupClickListener(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		activity.expandableList.expandGroup(groupPosition);
		// Returning true consumes the click, so the default toggle does not run and an open group
		// is not collapsed by its header.
		return true;
	}

}
