/*
 * Passes each letter chosen on MyLetterListView straight to the activity's scrollToGroup.
 */
package com.valsavia.model.other;

import com.valsavia.widget.MyLetterListView;

class LetterSelectListener implements MyLetterListView.LetterChangeListener{
	
	final SelectCityListActivity activity;
	
	LetterSelectListener(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String s) {
		activity.scrollToGroup(s);
	}

}
