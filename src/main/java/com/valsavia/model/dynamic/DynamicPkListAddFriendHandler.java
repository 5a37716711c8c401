/*
 * HTTP response handler for an add-friend request made from DynamicPkListActivity. A 200 response
 * with a body is parsed into CmdBaseResult, and its success or error text is shown as a short
 * toast. Only the exact success text 加为好友成功 triggers onFriendAdded, reveals the activity's float
 * view and sets BallFriendsMainActivity.needRefresh.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.utils.StringUtils;

class DynamicPkListAddFriendHandler extends AsyncHttpResponseHandler {

	final DynamicPkListActivity activity;

	DynamicPkListAddFriendHandler(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// A non-200 code or an empty body produces no toast and no state change.
		if (statusCode == 200) {
			if (StringUtils.isNotEmpty(content)) {
				CmdBaseResult result = JSON.parseObject(content,
						CmdBaseResult.class);

				// If parsing yields null, a network error toast is shown.
				if (result == null)
					this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
				else {
					// A null errinfo selects the success branch, and successinfo is toasted
					// whatever its text.
					if (result.errinfo == null) {
						this.activity.showToast(result.successinfo,
								Toast.LENGTH_SHORT);

						if (result.successinfo != null
								&& "加为好友成功".equals(result.successinfo)) {
							this.activity.onFriendAdded();
							this.activity.floatView.setVisibility(View.VISIBLE);
							BallFriendsMainActivity.needRefresh = true;
						}
					} else {
						this.activity.showToast(result.errinfo,
								Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}
}
