/*
 * Fills the create screen's venue from a venue search reply, taking only the first match.
 */
package com.valsavia.model.pk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.venue.result.VenueSearchResult;
import com.valsavia.utils.StringUtils;

class PkCreateVenueSearchHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkCreateActivity activity;

	PkCreateVenueSearchHandler(PkCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			VenueSearchResult searchResult = JSON.parseObject(content, VenueSearchResult.class);
			// An error reply or an empty item list leaves the current venue text and venueId
			// unchanged.
			if (searchResult != null && searchResult.errinfo == null && searchResult.items.size() > 0) {
				activity.venueText.setText(searchResult.items.get(0).svenuesname);
				// Text and id are taken from the same item, so the shown venue name and venueId
				// stay in step.
				activity.venueId = searchResult.items.get(0).ivenuesid;
			}
		}
	}
	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		// A failed request changes nothing on screen.
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
