/*
 * Response handler for a PK-list action request. A clean reply shows the success text, hides the
 * join view, reloads the list and flags the ball friends screen for refresh; an error reply shows
 * its error text.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.utils.StringUtils;

class DynamicPkCallback extends AsyncHttpResponseHandler {
	final DynamicPkListActivity activity;
	DynamicPkCallback(DynamicPkListActivity activity){
		this.activity = activity;
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// Non-200 statuses and content rejected by isValidResponse end silently, and failures are
		// not handled in this class.
		if (statusCode == 200) {
			if (StringUtils.isValidResponse(content)) {
				CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
				if (result == null) {
					activity.showToast("网络异常", Toast.LENGTH_SHORT);
				} else if (result.errinfo == null) {
					activity.showToast(result.successinfo, Toast.LENGTH_SHORT);
					activity.joinView.setVisibility(View.GONE);
					//重新加载数据
					activity.reloadPkList();
					//刷新球友圈
					BallFriendsMainActivity.needRefresh = true;
				} else {
					activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
