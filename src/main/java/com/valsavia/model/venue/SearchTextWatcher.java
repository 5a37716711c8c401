/*
 * Switches the search button to follow the keyword: non-empty text labels it 搜索 and makes it run a
 * search, while empty text labels it 取消 and makes it go back. Each change installs a new listener.
 */
package com.valsavia.model.venue;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	
	final VenceSearchActivity2 activity;
	
	SearchTextWatcher(VenceSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.searchButton.setText("搜索");
			activity.searchButton.setOnClickListener(new SearchClickListener(this, s));
		} else {
			activity.searchButton.setText("取消");
			activity.searchButton.setOnClickListener(new SearchCancelClickListener(this));
		}
	}
}
