package com.valsavia.model.other;

import android.view.View;
import android.widget.TextView;

/**
 * Copies a tapped history row's text into the keyword box; historyView is that row.
 */
class FillKeywordListener implements View.OnClickListener {
	final SearchActivity activity;
	private final TextView historyView;

	FillKeywordListener(SearchActivity activity, TextView historyView) {
		this.activity = activity;
		this.historyView = historyView;
	}

	@Override
	public void onClick(View arg0) {
		String value = historyView.getText().toString();
		activity.keywordInput.setText(value);
	}

}
