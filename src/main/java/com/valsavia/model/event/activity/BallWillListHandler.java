/*
 * Handles the reply to an event-list request for EventBallWillListActivity. A 200 reply with a
 * non-empty body is parsed into the activity's eventResult. An errinfo is shown as a toast;
 * otherwise fillList receives the reload flag given at construction.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.utils.StringUtils;

class BallWillListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final EventBallWillListActivity activity;
	private final boolean reload;
	
	BallWillListHandler(EventBallWillListActivity eventballwilllistactivity, boolean reload) {
		this.activity = eventballwilllistactivity;
		this.reload = reload;
	}

	@Override
	@Deprecated
	public void onSuccess(int i, String s) {
		super.onSuccess(i, s);
		if (i != 200)
			return;
		if (!StringUtils.isNotEmpty(s))
			return;
		// eventResult is replaced before the checks, so after a failed parse the activity holds
		// null, and after a server error it holds the error result.
		activity.eventResult = JSON.parseObject(s, GetManagerEventListResult.class);
		if (activity.eventResult == null) {
			activity.showToast("\u7F51\u7EDC\u8BF7\u6C42\u5F02\u5E38", Toast.LENGTH_SHORT);
			return;
		}
		if (activity.eventResult.errinfo != null) {
			activity.showToast(activity.eventResult.errinfo, Toast.LENGTH_SHORT);
			return;
		} else {
			activity.fillList(reload);
			return;
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after success and failure alike, so the pull-to-refresh indicator stops
		// even when the reply is rejected.
		activity.pullListView.onRefreshComplete();
	}
}
