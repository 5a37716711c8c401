/*
 * Response handler shared by TopicSearchListActivity's search and hot-topic requests. A 200
 * response with a body is parsed into TopicListBean. The activity's searching flag then routes it
 * to showSearchResults, or to showHotTopics along with hotLoaded.
 */
package com.valsavia.model.dynamic;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.TopicListBean;
import com.valsavia.utils.StringUtils;

class TopicSearchListResponseHandler extends AsyncHttpResponseHandler {

	final TopicSearchListActivity activity;

	TopicSearchListResponseHandler(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				// No null or errinfo check is made here, so the parsed object goes straight to the
				// activity.
				TopicListBean data = JSON.parseObject(content,
						TopicListBean.class);
				// The flag is read when the response arrives, not when the request was sent.
				if (this.activity.searching) {
					this.activity.showSearchResults(data);
				} else {
					this.activity.showHotTopics(data,
							this.activity.hotLoaded);
				}
			}
		}
	}

	/**
	 * Runs after success or failure and ends the result list's pull-to-refresh.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.resultListView.onRefreshComplete();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}
}
