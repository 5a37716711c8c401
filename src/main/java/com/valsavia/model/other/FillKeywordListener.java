package com.valsavia.model.other;

import android.view.View;
import android.widget.TextView;

/**
 * Copies a tapped history row's text into the keyword box; v is that row.
 */
class FillKeywordListener implements View.OnClickListener {
	final SearchActivity activity;
	private final TextView v;

	FillKeywordListener(SearchActivity activity, TextView v) {
		this.activity = activity;
		this.v = v;
	}

	@Override
	public void onClick(View arg0) {
		String value = v.getText().toString();
		activity.keywordInput.setText(value);
	}

}
