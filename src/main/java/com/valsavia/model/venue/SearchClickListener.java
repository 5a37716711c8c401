/*
 * Starts a new keyword search from page 0 on click and ignores taps the debouncer reports as
 * repeats.
 */
package com.valsavia.model.venue;

import android.text.Editable;
import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class SearchClickListener implements View.OnClickListener {
	
	final SearchTextWatcher owner;
	
	private final Editable searchText;
	
	SearchClickListener(SearchTextWatcher owner, Editable searchText) {
		this.owner = owner;
		this.searchText = searchText;
	}

	@Override
	public void onClick(View v) {
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		owner.activity.page = 0;
		owner.activity.noFilter = true;
	
		// searchText is the field's live Editable, so the text as it stands at click time is
		// searched.
		owner.activity.searchVenues(searchText.toString(), owner.activity.page, false);
		
	}
	
}
