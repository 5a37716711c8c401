/*
 * Handles the response to an add-friend request by changing one view. A 200 response with a
 * non-empty body is parsed as a CmdBaseResult. If errinfo is null, the request counts as a
 * success: successinfo is shown and the view becomes a plain "已添加" label. Otherwise errinfo is
 * shown as a toast, and a transport failure shows a toast asking the user to check the network.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

class AddFriendHandler extends AsyncHttpResponseHandler {

	private final View view;

	AddFriendHandler(View view) {
		this.view = view;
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
		// A non-200 code or an empty body falls through with no toast and no change to the view.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				CmdBaseResult baseResult = JSON.parseObject(content,
						CmdBaseResult.class);
				// Only a null errinfo counts as success, so any non-null value, even an empty
				// string, is treated as an error.
				if (baseResult.errinfo == null) {
						AppContext.showToast(baseResult.successinfo, Toast.LENGTH_SHORT);
					// The view given to the constructor must be a TextView, or this cast throws
					// ClassCastException.
					TextView tv = (TextView) view;
					tv.setBackgroundResource(R.drawable.transparent);
					tv.setText("已添加");
				}else {
					AppContext.showToast(baseResult.errinfo, Toast.LENGTH_SHORT);
				}
			}
		}

	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		AppContext.showToast("请检查网络连接", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
