/*
 * Drives the UI around the async news request: onStart shows the progress indicator and onFinish
 * hides it, while onSuccess parses the body with fastjson into ResNewsDetail. On a 200 with
 * non-empty content, it shows a failure toast when parsing yields null and toasts errinfo when
 * present. Otherwise it reveals the main scroll view and hands the result to the activity.
 */
package com.valsavia.model.news;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.ResNewsDetail;

/**
 * 处理新闻详情请求回调
 */
class NewsDetailResponseHandler extends AsyncHttpResponseHandler {
	
	final NewsDetailActivity activity;

	NewsDetailResponseHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showPb();
	}

	@Deprecated
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		Log.i("请求主页面数据", "结果-------" + content);
		// Any other status or an empty body falls through with no toast, and the content stays
		// hidden.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			ResNewsDetail result = JSON.parseObject(content, ResNewsDetail.class);
			if (result == null) {
				Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
			} else {
				String errinfo = result.getErrinfo();
				// Any non-null errinfo, even an empty one, counts as an error and blocks display.
				if (errinfo != null) {
					Toast.makeText(activity.getApplicationContext(), errinfo, Toast.LENGTH_SHORT).show();
				} else {
					// The reveal undoes the hide done in loadNewsDetail before the fields are
					// filled.
					activity.findViewById(R.id.sc_main).setVisibility(View.VISIBLE);
					activity.showNewsDetail(result);
				}
			}
		}
	}

	@Deprecated
	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		// Only delegates to the parent, so no message is shown and the content stays hidden, while
		// onFinish still hides the progress indicator.
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hidePb();
	}

}
