/*
 * Handles the reply to a venue search: onStart puts the list into its refreshing state, onSuccess
 * parses the JSON and passes the items to the activity, and onFinish ends the list's loading
 * state. The activity's page counter is shared state, and each non-empty page advances it. While
 * the adapter holds at most 20 rows and more pages remain, the handler requests the next page
 * itself with append on.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.venue.result.VenueSearchResult;
import com.valsavia.utils.StringUtils;

class VenueSearchResponseHandler extends AsyncHttpResponseHandler {

	private final String keyword;
	private final boolean append;
	final VenceSearchActivity2 activity;

	VenueSearchResponseHandler(VenceSearchActivity2 mActivity, boolean append,
			String keyword) {
		activity = mActivity;
		this.append = append;
		this.keyword = keyword;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.pullListView.refreshData();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			VenueSearchResult result = JSON.parseObject(content,
					VenueSearchResult.class);
			// A reply that cannot be parsed, or has no item list, changes nothing here, and
			// onFinish still ends the loading state.
			if (result == null || result.items == null) {
				return;
			}
			activity.showResults(result.items, append);
			// For an empty page, the empty tip replaces the list only when the adapter has no rows
			// at all. If rows exist and this call was appending, the list gets error code 3
			// instead.
			if (result.items.size() <= 0) {
				if (activity.venueAdapter.getCount() <= 0) {
					activity.emptyTip.setVisibility(View.VISIBLE);
					activity.pullListView.setVisibility(View.GONE);
				} else if (append) {
					if (result.items.size() <= 0) {
						activity.pullListView.setErrorCode(3);
					}
				}
			} else {
				activity.emptyTip.setVisibility(View.GONE);
				activity.pullListView.setVisibility(View.VISIBLE);
				activity.page++;
				// For example, after page 0 returns 15 rows with totalpage 3, page becomes 1 and,
				// since 15 <= 20 and 1 < 3, page 1 is fetched and appended.
				if (activity.venueAdapter.getCount() <= 20
						&& activity.page < result.totalpage) {
					activity.searchVenues(keyword, activity.page, true);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		activity.pullListView.setErrorCode(2);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.pullListView.onLoadComplete();
	}

}
