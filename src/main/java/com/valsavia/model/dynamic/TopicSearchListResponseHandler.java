package com.valsavia.model.dynamic;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.model.dynamic.result.TopicListBean;
import com.valsavia.utils.StringUtils;

/**
 * Sends one topic list response either to the search results or to the hot and nearby lists,
 * depending on searching when it arrives.
 */
class TopicSearchListResponseHandler extends e {

	final TopicSearchListActivity activity;

	TopicSearchListResponseHandler(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
    @Override
	public void a(int statusCode, String content) {
		super.a(statusCode, content);
		// Only a 200 with a non-empty body is passed on.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				TopicListBean data = JSON.parseObject(content,
						TopicListBean.class);
				if (this.activity.searching) {
					this.activity.showSearchResults(data);
				} else {
					this.activity.showHotTopics(data,
							this.activity.hotLoaded);
				}
			}
		}
	}

	@Override
	public void d() {
		super.d();
		this.activity.resultListView.onRefreshComplete();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void a(int statusCode, Throwable error, String content) {
		super.a(statusCode, error, content);
	}
}
