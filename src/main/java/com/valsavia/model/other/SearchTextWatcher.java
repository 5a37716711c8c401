/*
 * Switches the city list screen between search and browse as the query changes: non-empty text
 * shows the result list, hides the grouped list and letter bar, and filters; empty text brings the
 * browse views back.
 */
package com.valsavia.model.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final SelectCityListActivity activity;
	
	SearchTextWatcher(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(s.length()> 0){
			activity.searchResultList.setVisibility(View.VISIBLE);
			activity.expandableList.setVisibility(View.GONE);
			activity.letterList.setVisibility(View.GONE);
			activity.filterCities(s.toString());
		}else{
			activity.searchResultList.setVisibility(View.GONE);
			activity.expandableList.setVisibility(View.VISIBLE);
			activity.letterList.setVisibility(View.VISIBLE);
		}	
	}

}
