/*
 * Returns the tapped search result to the caller: the venue's id and name go into the result
 * Intent under SelVenceId and SelVenceName, with isNew false, and the activity finishes with
 * RESULT_OK.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.venue.result.SearchVenueItem;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	
	final VenceSearchActivity2 activity;
	
	SearchResultItemClickListener(VenceSearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表首行是下拉刷新头，位置需减一
		SearchVenueItem venue = (SearchVenueItem) activity.venueAdapter.getItem(position - 1);

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("SelVenceId", venue.ivenuesid);
		bundle.putString("SelVenceName", venue.svenuesname);
		bundle.putBoolean("isNew", false);

		data.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
