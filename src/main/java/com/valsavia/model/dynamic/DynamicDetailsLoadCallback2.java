/*
 * Handles a details-screen request whose reply is parsed only as a generic CmdBaseResult. A 200
 * reply with a body produces a toast of either successinfo or errinfo, and the activity is used
 * only as the toast context.
 */
package com.valsavia.model.dynamic;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class DynamicDetailsLoadCallback2 extends AsyncHttpResponseHandler {
	final DynamicDetailsActivity activity;
	
	DynamicDetailsLoadCallback2(DynamicDetailsActivity activity) {
		super();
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

		// The whole body of every successful response is written to the info log before it is
		// checked.
		Log.i("请求主页面数据", "结果-------" + content);
		// Any other status or an empty body produces no toast, and onFailure adds nothing to the
		// superclass.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			CmdBaseResult baseResult = null;
			baseResult = JSON.parseObject(content,
			        CmdBaseResult.class);

			// A null parse result gets a generic network-error toast.
			if (null == baseResult) {
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				// A null errinfo is taken as success, and in that case the server's successinfo
				// text is shown.
				if (null == baseResult.errinfo) {
					Toast.makeText(activity, baseResult.successinfo,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity,
							baseResult.errinfo, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
