/*
 * Handles the response to FriendSearchAdapter's add requests and removes the asked person's row
 * once the server confirms. As with the other handlers, a 200 response with a non-empty body is
 * parsed into a CmdBaseResult, and a null errinfo counts as success and shows successinfo. The row
 * is dropped only when successinfo equals "加为好友成功" exactly. Errors and network failures are shown
 * as toasts.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class RemoveSearchFriendHandler extends AsyncHttpResponseHandler {

	private final FriendSearchAdapter adapter;
	private final PhoneFriendBean friend;

	RemoveSearchFriendHandler(FriendSearchAdapter adapter, PhoneFriendBean friend) {
		this.adapter = adapter;
		this.friend = friend;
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
		// Non-200 codes and empty bodies leave the list untouched and show nothing.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				CmdBaseResult baseResult = JSON.parseObject(content,
						CmdBaseResult.class);
				if (baseResult.errinfo == null) {
						AppContext.showToast(baseResult.successinfo, Toast.LENGTH_SHORT);
					// Any other success message still shows its toast but keeps the row in the
					// list.
					if ("加为好友成功".equals(baseResult.successinfo)){
						// the row of the person asked, wherever earlier removals moved it
						adapter.friends.remove(friend);
						// The list is changed directly rather than through removeFriend, so the
						// adapter has to be told to redraw.
						adapter.notifyDataSetChanged();
					}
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
